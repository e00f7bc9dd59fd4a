/*
 * Reads, reorders and deletes online playlists, leaving out those of the YOUTUBE_IMPORT type when
 * loading. Queries run on the io scheduler and deliver on the main thread. savePlayListOrder
 * numbers the list by position, writes it in one transaction and then pushes the ids through
 * CloudPlayListSync. deletePlayLists adapts the deletion stream to Observable<Void>.
 */
package free.music.offline.music.apps.audio.songs.musicstore.repository;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import rx.Observable;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class OnlinePlayListRepository implements PlayListRepository2<OnlinePlayList> {
    @Override
    public Observable<List<OnlinePlayList>> loadPlayLists() {
        // Sorts by online order ascending, then newest first among equal order values. The type is
        // compared by its stored enum ordinal.
        return DualDbManager.getInstance().getSession().getOnlinePlayListDao().queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq(OnlinePlayList
                        .OnlinePlayListType.YOUTUBE_IMPORT.ordinal())).orderAsc(OnlinePlayListDao
                        .Properties.OnlinePlayListOrder).orderDesc(OnlinePlayListDao.Properties
                        .CreateTime).rx().list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void savePlayListOrder(List<OnlinePlayList> list) {
        Observable.just(list)
                .map(new Func1<List<OnlinePlayList>, List<OnlinePlayList>>() {
                    @Override
                    public List<OnlinePlayList> call(List<OnlinePlayList> items) {
                        // A list of four, for example, is saved with orders 0 to 3 in list order.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).setPlayListOrder(i);
                        }
                        DualDbManager.getInstance().getSession()
                                .getOnlinePlayListDao().updateInTx(items);
                        return items;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<List<OnlinePlayList>>() {
                    // The push runs in onNext with the emitted list, which is the same list just
                    // renumbered and saved. It runs once, because Observable.just emits a single
                    // value, and is skipped if the map step throws.
                    @Override
                    public void onNext(List<OnlinePlayList> onlinePlayLists) {
                        super.onNext(onlinePlayLists);
                        CloudPlayListSync.pushOnlinePlayListIds(onlinePlayLists)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber());
                    }
                });
    }

    @Override
    public Observable<Void> deletePlayLists(List<OnlinePlayList> list) {
        return MusicUtils.deleteOnlinePlayLists(list.toArray(new OnlinePlayList[list.size()]))
                .map(new Func1<OnlinePlayList, Void>() {
                    @Override
                    public Void call(OnlinePlayList onlinePlayList) {
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
