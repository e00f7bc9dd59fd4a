/*
 * Turns a pushed video id into a one-item music list. load looks up "videoid" through
 * YoutubeConnector and takes the first video returned. It then finds or creates that video's Music
 * record through VideoMusicRepository and wraps it in a list. Work runs on a new thread and
 * results arrive on the Android main thread. A missing id, empty result or null Music ends the
 * stream without items.
 */
package free.music.offline.music.apps.audio.songs.firebase.message;

import android.content.Context;
import android.text.TextUtils;

import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.net.model.YouTubeVideo;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.VideoMusicRepository;
import free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule.YoutubeConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SoundMessage extends PushMessage<List<Music>> {

    public SoundMessage(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(SoundMessage.class);
    }

    public rx.Observable<List<Music>> load(final Context context) {
        return rx.Observable.just(map)
                .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> map) {
                        return map != null;
                    }
                })
                .flatMap(new rx.functions.Func1<Map<String, String>, rx.Observable<List<YouTubeVideo>>>() {
                    @Override
                    public rx.Observable<List<YouTubeVideo>> call(Map<String, String> map) {
                        String videoId = map.get("videoid");
                        // An empty id emits a null list instead of calling the connector, and the
                        // next filter drops it.
                        return TextUtils.isEmpty(videoId) ?
                                rx.Observable.just((List<YouTubeVideo>) null) :
                                new YoutubeConnector().fetchVideos(videoId, 1L);
                    }
                })
                .filter(new rx.functions.Func1<List<YouTubeVideo>, Boolean>() {
                    @Override
                    public Boolean call(List<YouTubeVideo> youTubeVideos) {
                        // Guards the get(0) below, which would throw on an empty list.
                        return youTubeVideos != null && youTubeVideos.size() > 0;
                    }
                })
                .flatMap(new rx.functions.Func1<List<YouTubeVideo>, rx.Observable<Music>>() {
                    @Override
                    public rx.Observable<Music> call(List<YouTubeVideo> video) {
                        // Only the first video is used, even if several come back.
                        return new VideoMusicRepository(context).findOrCreateMusic(video.get(0), false);
                    }
                })
                .filter(new rx.functions.Func1<Music, Boolean>() {
                    @Override
                    public Boolean call(Music music) {
                        return music != null;
                    }
                })
                .map(new rx.functions.Func1<Music, List<Music>>() {
                    @Override
                    public List<Music> call(Music music) {
                        List<Music> musics = new ArrayList<>();
                        musics.add(music);
                        return musics;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
