/*
 * Loads one artist's tracks as a playlist, keeping only tracks that are local or already
 * downloaded. The constructor attaches the artist to a database session so its track list can be
 * read. loadMusicList reads and filters that list on the io scheduler and delivers it on the main
 * thread. Each kept track is tagged with the same fixed playlist id that getPlayListId returns.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Artist;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;

import java.util.ArrayList;
import java.util.List;

public class ArtistPlayListSource extends BasePlayListSource<Artist, Music> {
    private Context context;

    public ArtistPlayListSource(Context context, Artist artist) {
        super(artist);
        // Binding a session here lets getMusicList in loadMusicList resolve the artist's tracks;
        // the session is requested with the cleared flag false.
        artist.__setDaoSession(DualDbManager.getInstance().getSessionOptionallyCleared(false));
        this.context = context;
    }

    @Override
    public boolean isDeletable() {
        // Artist lists are derived from the track library, so this source always reports itself as
        // not deletable.
        return false;
    }

    @Override
    public String getPlayListId() {
        return "LOCAL_PLAY_LIST_ID";
    }

    @Override
    public Observable<List<Music>> loadMusicList() {
        return Observable.just(data)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        Artist artist = (Artist) o;
                        return artist.getMusicList();
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        List<Music> musicList = (List<Music>) o;
                        List<Music> musics = new ArrayList<>();
                        for (Music music : musicList) {
                            // A track is kept if it is local or downloaded for this context; any
                            // other track is dropped from the result.
                            if (music.getMusicType() == Music.MusicType.LOCAL || music.isDownloaded(context)) {
                                // Uses the same id getPlayListId returns, so every emitted track
                                // points back to this source.
                                music.playListId = "LOCAL_PLAY_LIST_ID";
                                musics.add(music);
                            }
                        }

                        return musics;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
