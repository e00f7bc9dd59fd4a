/*
 * For each queued play list, one at a time, the queue makes sure the list has a local row, fetches
 * its cloud tracks with CloudPlayListSync.fetchPlayListTracks, and uploads the tracks not yet in
 * the cloud using a request from CloudDataMapper.buildCloudRequest. Work runs on io threads and
 * results return on the main thread, where each result starts the next list. The notifyWhenDone
 * flag, set by PlayListSyncManager before each run, decides how completion is reported.
 */
package free.music.offline.music.apps.audio.songs.login;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.PlayListComparator;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.data.UploadCloudMusicList;
import free.music.offline.music.apps.audio.songs.notification.MusicNotificationManager2;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

import java.util.Collections;
import java.util.List;

/**
 * Processes the queued play lists one at a time and syncs their music with the cloud.
 */
public class PlayListUploadQueue extends SerialTaskQueue<PlayList> {
    /**
     * When true, each task's onCompleted reaches MusicEvent's onCompleted. When false, that call
     * is skipped and the subscriber is posted to the event bus instead, once no subscriptions
     * remain.
     */
    private boolean notifyWhenDone = false;

    public void setNotifyWhenDone(boolean notifyWhenDone) {
        this.notifyWhenDone = notifyWhenDone;
    }

    /**
     * Orders the queue with PlayListComparator and then starts processing; a single-item queue
     * needs no sort.
     */
    public void sortAndStart(){
        if (queue.size() > 1) {
            Collections.sort(queue, new PlayListComparator());
        }
        processNext();
    }

    @Override
    protected void processNext() {
        if (queue.size() > 0) {
            final PlayList playList = queue.get(0);
            queue.remove(0);
            Subscription task = Observable.just(playList)
                    .flatMap(new Func1<PlayList, Observable<PlayList>>() {
                        @Override
                        public Observable<PlayList> call(PlayList list) {
                            if (list.getPlayListId() == null) {
                                DualDbManager.getInstance().getSession().getPlayListDao().insert(list);
                            }

                            // Drops the cached relations so the track list read in the next step
                            // comes from the database.
                            list.resetMusics();
                            list.resetPlayMusicTables();
                            return CloudPlayListSync.fetchPlayListTracks(list);
                        }
                    }).flatMap(new Func1<PlayList, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(PlayList list) {
                    List<PlayMusicTable> musicTableList = list.getPlayMusicTables();
                    Observable<Boolean> boolObservable = null;
                    // A list with no tracks emits false and sends no upload request.
                    if (musicTableList != null && musicTableList.size() > 0) {
                        // The favorite list's tracks are reloaded before the upload request is
                        // built.
                        if (list.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                            DualDbManager.getInstance().reloadFavoriteMusics();
                        }

                        // buildCloudRequest returns null when the list has no cloud id yet, and
                        // that null is passed on to syncPlayListMusic.
                        UploadCloudMusicList cloudRequest =
                                CloudDataMapper.getInstance().buildCloudRequest(list.getCloudPlayListId(),
                                        musicTableList.toArray(new PlayMusicTable[]{}));
                        boolObservable = CloudPlayListSync.syncPlayListMusic(cloudRequest);
                    } else {
                        boolObservable = Observable.just(false);
                    }
                    return boolObservable;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MusicEvent<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            // The next list is started before the notification is refreshed for a
                            // favorite list.
                            processNext();
                            if (playList.getPlayListType() == PlayList.PlayListType.FAVORITE) {
                                MusicNotificationManager2.getInstance().refresh();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // An error counts as a false result so the queue keeps going.
                            onNext(false);
                        }

                        @Override
                        public void onCompleted() {
                            if (notifyWhenDone) {
                                super.onCompleted();
                            }

                            // Clears the composite and, when notifyWhenDone is false, posts to the
                            // event bus, but only when the composite holds no subscriptions.
                            if (!subscription.hasSubscriptions()) {
                                subscription.clear();
                                if (!notifyWhenDone) {
                                    // post the finished subscriber to the bus
                                    EventBusManager.getInstance().post(this);
                                }
                            }
                        }
                    });
            subscription.add(task);
        }
    }
}
