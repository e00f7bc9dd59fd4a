/*
 * Adds an online playlist to the favorites table or removes it, keyed by online address and
 * playlist type. toggleFavorite picks the direction from DualDbManager.isOnlinePlayListSaved. Each
 * direction re-queries the table on the io scheduler and writes or deletes there. Back on the main
 * thread, only if the table actually changed, it updates DualDbManager's record, posts
 * PLAY_LIST_FAVORITE_EVENT and shows a toast. A newly added favorite is also uploaded through
 * CloudPlayListSync.
 */
package free.music.offline.music.apps.audio.songs.search.interactor;

import android.widget.Toast;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.data.IOnlinePlayList;
import free.music.offline.music.apps.audio.songs.login.CloudPlayListSync;
import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.util.List;

public class OnlinePlayListFavoriteToggler implements FavoriteToggler {
    /**
     * Taken once from an uncleared session and shared by both directions.
     */
    protected OnlinePlayListDao onlinePlayListDao;

    public OnlinePlayListFavoriteToggler() {
        onlinePlayListDao = DualDbManager.getInstance().getSessionOptionallyCleared(false).getOnlinePlayListDao();
    }

    @Override
    public void toggleFavorite(final IOnlinePlayList onlinePlayList) {
        // A null playlist is ignored.
        if (onlinePlayList != null) {
            // This check only chooses the direction; the database query inside each method decides
            // whether anything changes.
            if (DualDbManager.getInstance().isOnlinePlayListSaved(onlinePlayList)) {
                removeFromFavorite(onlinePlayList);
            } else {
                addToFavorite(onlinePlayList);
            }
        }
    }

    private void addToFavorite(final IOnlinePlayList onlinePlayList) {
        // Matches on address plus type ordinal, so the same address under another type counts as a
        // separate favorite.
        onlinePlayListDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlineAddress.eq(onlinePlayList.getOnlineAddress()),
                        OnlinePlayListDao.Properties.OnlinePlayListType.eq(onlinePlayList.getPlayListType().ordinal()))
                .rx()
                .list()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        List<OnlinePlayList> onlinePlayLists = (List<OnlinePlayList>) o;
                        Boolean result;
                        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                            // Already stored: nothing is written, and false skips the main-thread
                            // side effects.
                            result = false;
                        } else {
                            int musicCount = onlinePlayList.getMusicCount();
                            Object displayCover = onlinePlayList.getDisPlayCover();
                            // Only a String cover is kept; any other cover object is stored as an
                            // empty URL.
                            String coverUrl = displayCover instanceof String ? (String) displayCover : "";
                            // Create and update times are both set to now; a music count of 0 is
                            // stored as -1, while 25 stays 25.
                            OnlinePlayList newOnlinePlayList = new OnlinePlayList(null, onlinePlayList.getDisPlayName(), System.currentTimeMillis(),
                                    System.currentTimeMillis(), coverUrl, onlinePlayList.getPlayListType(),
                                    0L, 0L, onlinePlayList.getOnlineAddress(), musicCount == 0 ? -1 : musicCount);
                            long id = onlinePlayListDao.insert(newOnlinePlayList);
                            // The id from insert is set before the upload, so the uploaded entity
                            // carries it.
                            newOnlinePlayList.setOnlinePlayListId(id);

                            // The upload runs on its own subscription; the returned flag does not
                            // wait for it or depend on it.
                            CloudPlayListSync.uploadOnlinePlayLists(new OnlinePlayList[]{newOnlinePlayList})
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ResultSubscriber());

                            result = true;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // Only after a real insert is DualDbManager told, the event posted and the
                        // favorite toast shown.
                        if (aBoolean) {
                            DualDbManager.getInstance().addOnlinePlayList(onlinePlayList);
                            EventBusManager.getInstance().post(new MusicEvent<>("PLAY_LIST_FAVORITE_EVENT"));
                            Toast.makeText(FreeMusicPlusApplication.getInstance(), R.string.play_music_favorite, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void removeFromFavorite(final IOnlinePlayList onlinePlayList) {
        onlinePlayListDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlineAddress.eq(onlinePlayList.getOnlineAddress()),
                        OnlinePlayListDao.Properties.OnlinePlayListType.eq(onlinePlayList.getPlayListType().ordinal()))
                .rx()
                .list()
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        List<OnlinePlayList> onlinePlayLists = (List<OnlinePlayList>) o;
                        Boolean result;
                        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
                            // Deletes every matching row, duplicates included.
                            onlinePlayListDao.deleteInTx(onlinePlayLists);
                            result = true;
                        } else {
                            // Nothing matched, so no event or toast follows.
                            result = false;
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // Mirrors the add path: the record update, event and unfavorite toast
                        // happen only after rows were actually deleted.
                        if (aBoolean) {
                            DualDbManager.getInstance().removeOnlinePlayList(onlinePlayList);
                            EventBusManager.getInstance().post(new MusicEvent<>("PLAY_LIST_FAVORITE_EVENT"));
                            Toast.makeText(FreeMusicPlusApplication.getInstance(), R.string.play_music_unfavorite, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
