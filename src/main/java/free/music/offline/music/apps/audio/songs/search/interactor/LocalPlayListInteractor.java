/*
 * Searches the playlists saved in the local database. Every stored PlayList is loaded and filtered
 * in memory with its contain check against the query. Loading runs on the io scheduler and results
 * are delivered on the Android main thread, while subclasses supply the online queries.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class LocalPlayListInteractor extends OnlinePlayListFavoriteToggler implements SearchablePlayListInteractor {

    protected PlayListDao playListDao;

    public LocalPlayListInteractor() {
        // The DAO is fetched once, at construction, from the shared manager's session.
        playListDao = DualDbManager.getInstance().getSessionOptionallyCleared(false).getPlayListDao();
    }

    @Override
    public Observable<List<PlayList>> searchPlayLists(final String query) {
        return playListDao.queryBuilder()
                .rx()
                .list()
                .flatMap(new Func1<List<PlayList>, Observable<List<PlayList>>>() {
                    @Override
                    public Observable<List<PlayList>> call(List<PlayList> playLists) {
                        final List<PlayList> wantedPlayLists = new ArrayList<>();
                        for (PlayList playList : playLists) {
                            // The whole table is read on each search; a query that matches nothing
                            // emits an empty list rather than no emission.
                            if (playList.contain(query)) {
                                wantedPlayLists.add(playList);
                            }
                        }
                        return Observable.just(wantedPlayLists);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
