/*
 * Pages through the tracks of one online playlist via the SoundCloud API, 200 at a time. Each
 * loadMusicList call requests the page at the current offset, then moves the offset forward once a
 * non-empty page reaches the main thread, so repeated calls walk the playlist in order. The
 * hasMore flag, reported by isDeletable, follows the response's next-page indicator.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.soundcloud.SoundCloudApi;
import free.music.offline.music.apps.audio.songs.soundcloud.model.SoundCloudTrackPage;
import free.music.offline.music.apps.audio.songs.soundcloud.model.Track;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.List;

public class OnlinePlayListTrackInteractor extends BasePlayListSource<IOnlinePlayList, Track> {

    private final int pageSize = 200;
    private int offset = 0;
    private boolean hasMore = true;

    public OnlinePlayListTrackInteractor(IOnlinePlayList data) {
        super(data);
    }

    @Override
    public boolean isDeletable() {
        return hasMore;
    }

    @Override
    public String getPlayListId() {
        return data.getPlayingListId();
    }

    @Override
    public Observable<List<Track>> loadMusicList() {
        return SoundCloudApi.getTrackApi()
                .queryPlayListTracks(data.getOnlineAddress(), 1, pageSize, offset)
                .map(new Func1<SoundCloudTrackPage, List<Track>>() {
                    @Override
                    public List<Track> call(SoundCloudTrackPage soundCloudTrackPage) {
                        // The first page (offset 0) leaves hasMore at its initial true; only later
                        // pages update it from the response.
                        if (offset > 0) {
                            hasMore = soundCloudTrackPage.hasNextPage();
                        }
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
                        // An empty or null page keeps the offset, so the next call asks for the
                        // same page again; after two full pages the offset is 400.
                        if (tracks != null && tracks.size() > 0) {
                            offset += pageSize;
                        }
                    }
                });
    }
}
