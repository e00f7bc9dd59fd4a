/*
 * Searches SoundCloud for playlists matching a query, 20 per page, and also inherits the local
 * playlist search. Each queryMusics call requests the page at the current offset, converts the
 * response collection to IPlayList items and then advances the offset. Passing isFromStart
 * restarts at offset 0.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.data.IPlayList;
import free.music.offline.music.apps.audio.songs.data.SoundCloudPlayList;
import free.music.offline.music.apps.audio.songs.data.SoundCloudResponse;
import free.music.offline.music.apps.audio.songs.soundcloud.SoundCloudApi;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SoundCloudPlayListInteractor extends LocalPlayListInteractor {

    private final int pageSize = 20;
    private int offset = 0;

    @Override
    public Observable<List<IPlayList>> queryMusics(boolean isFromStart, String data) {
        if (isFromStart) {
            offset = 0;
        }
        return SoundCloudApi.getPlayListApi().queryPlayLists(1, data, pageSize, offset)
                .map(new Func1<SoundCloudResponse, List<IPlayList>>() {
                    @Override
                    public List<IPlayList> call(SoundCloudResponse soundCloudDataResponse) {
                        List<SoundCloudPlayList> collection = soundCloudDataResponse.collection;
                        // An empty or missing collection becomes a null list instead of an empty
                        // one.
                        return collection != null && collection.size() > 0 ?
                                new ArrayList<IPlayList>(collection) : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<List<IPlayList>>() {
                    @Override
                    public void call(List<IPlayList> tracks) {
                        advanceOffset(tracks);
                    }

                    private void advanceOffset(List<IPlayList> tracks) {
                        // The offset advances by 20 for every emission, empty or not; three calls
                        // from the start fetch offsets 0, 20 and 40.
                        offset += pageSize;
                    }
                });
    }

}
