/*
 * Reads, reorders and deletes the local playlists of the CUSTOM and YOUTUBE types. Database work
 * runs on the io scheduler, and results are delivered on the Android main thread. Loading and
 * deleting return the Observable for the caller to subscribe to. savePlayListOrder subscribes
 * itself and, once the database update completes, pushes the playlist ids through
 * CloudPlayListSync.
 */
package free.music.offline.music.apps.audio.songs.musicstore.repository;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class LocalPlayListRepository implements PlayListRepository2<PlayList> {
    @Override
    public Observable<List<PlayList>> loadPlayLists() {
        DaoSession daoSession = DualDbManager.getInstance().getSession();
        PlayListDao playListDao = daoSession.getPlayListDao();

        // Rows sort by playListOrder ascending; rows with equal order fall back to newest creation
        // time first. The type filter compares against the stored enum ordinals.
        return playListDao.queryBuilder()
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM
                        .ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList
                        .PlayListType.YOUTUBE.ordinal())).orderAsc(PlayListDao.Properties.
                        PlayListOrder).orderDesc(PlayListDao.Properties.CreateTime).rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void savePlayListOrder(List<PlayList> playLists) {
        Observable.just(playLists)
                .map(new Func1<List<PlayList>, List<PlayList>>() {
                    @Override
                    public List<PlayList> call(List<PlayList> items) {
                        // Order values are rewritten from list position, so the caller's list
                        // order becomes the saved order. For example, [A, B, C] gets orders 0, 1,
                        // 2 whatever values they held before.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setPlayListOrder(i);
                        }
                        // All renumbered rows are written in a single transaction rather than one
                        // write per row.
                        DualDbManager.getInstance().getSession().getPlayListDao().updateInTx(items);
                        return items;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<List<PlayList>>() {
                    @Override
                    public void onCompleted() {
                        // The sync starts only after the update completes, since onCompleted is
                        // not called after an error. It sends the same list objects, now carrying
                        // their new order values, and its result goes to a ResultSubscriber.
                        CloudPlayListSync.pushPlayListIds(playLists)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber());
                        // Runs MusicEvent's own completion step; the sync above has only been
                        // started and finishes asynchronously.
                        super.onCompleted();
                    }
                });
    }

    @Override
    public Observable<Void> deletePlayLists(List<PlayList> playLists) {
        // The list is copied into an array for MusicUtils.deletePlayLists. Schedulers are applied
        // here, so callers only need to subscribe.
        return MusicUtils.deletePlayLists(playLists.toArray(new PlayList[playLists.size()])).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
