/*
 * Searches SoundCloud tracks by query in pages of 20. An offset is kept between calls, so each
 * queryMusics call fetches the next page unless isFromStart resets it to 0. Saving a track first
 * records a tracking event and then hands off to the inherited save.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.soundcloud.SoundCloudApi;
import free.music.offline.music.apps.audio.songs.soundcloud.model.SoundCloudTrackPage;
import free.music.offline.music.apps.audio.songs.soundcloud.model.Track;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class SoundCloudTrackInteractor extends BaseMusicSearchSource<Track> {

    private final int pageSize = 20;
    private int offset = 0;

    @Override
    public Observable<List<Track>> queryMusics(boolean isFromStart, String data) {
        if (isFromStart) {
            offset = 0;
        }
        return SoundCloudApi.getTrackApi().queryTracks(1, data, pageSize, offset)
                .map(new Func1<SoundCloudTrackPage, List<Track>>() {
                    @Override
                    public List<Track> call(SoundCloudTrackPage soundCloudTrackPage) {
                        // The page's collection is passed through as is, so a missing collection
                        // reaches the subscriber as null.
                        return soundCloudTrackPage.collection;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<Track>>() {
                    @Override
                    public void call(List<Track> tracks) {
                        advanceOffset(tracks);
                    }

                    private void advanceOffset(List<Track> tracks) {
                        // Advances by pageSize after each emitted page regardless of its size, so
                        // an empty result still moves the offset on; the second call uses offset
                        // 20.
                        offset += pageSize;
                    }
                });
    }

    @Override
    public void saveMusicAsync(MusicEntity musicEntity, MusicEvent<Music> handler) {
        // The event is recorded on every save call, before the save is started.
        EventTracker.trackKeyValue(FreeMusicPlusApplication.getInstance(), "线上音乐收听", "点击入口", "线上音乐收听");

        super.saveMusicAsync(musicEntity, handler);
    }

}
