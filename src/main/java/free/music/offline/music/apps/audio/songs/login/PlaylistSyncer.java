/*
 * Replays deletions made while signed in against the cloud, using the DeleteTasks queue and the
 * subscription inherited from SerialTaskQueue. syncFromCloud sends one batch delete for the
 * deleted playlist ids of the first queued entry. Whether that succeeds or fails, it then loads
 * the entry's per-playlist song deletions into pendingPlaylists and starts processNext.
 * processNext sends one song-delete request at a time and calls itself from each result, so
 * requests run in sequence; when nothing is left it reports to the SyncCallback. The shown
 * callbacks that change pendingPlaylists run on the main thread.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.text.TextUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.data.DeleteTasks;
import free.music.offline.music.apps.audio.songs.net.ApiClient;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.util.DisplayUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class PlaylistSyncer extends SerialTaskQueue<DeleteTasks> {

    private SyncCallback callback;
    /**
     * Song deletions waiting to be sent, one request each; filled from the first queued entry and
     * drained from the front by processNext.
     */
    private ArrayList<DeleteTasks.DeleteMusicTask> pendingPlaylists = new ArrayList<>();

    @Override
    protected void processNext() {
        // Needs both a pending task and a queue entry. Each request takes one pending task, so the
        // music tasks of the queued entry go out one after another.
        if (pendingPlaylists.size() > 0 && queue.size() > 0) {
            DeleteTasks.DeleteMusicTask task = pendingPlaylists.get(0);
            pendingPlaylists.remove(0);
            Subscription subscription = Observable.just(task).flatMap(new Func1<DeleteTasks.DeleteMusicTask, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(DeleteTasks.DeleteMusicTask task) {
                    // The music ids of one playlist are joined into a single parameter, so all
                    // songs of a task go out in one request.
                    return ApiClient.getService().deleteCloudPlay(task.getPlayListId(), DisplayUtils.joinLongs(task.getMusicIds()))
                            .map(new Func1<BaseResponse<Object>, Boolean>() {
                                @Override
                                public Boolean call(BaseResponse<Object> response) {
                                    return response != null && response.getCode() == 200;
                                }
                            });
                }
            })
                    .subscribeOn(Schedulers.computation())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Boolean>() {
                        private boolean last;

                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            // Computed after the current task was removed, so it is true when this
                            // was the final request; the request's own result is ignored.
                            last = pendingPlaylists.size() == 0 || queue.size() == 0;
                            // Calling processNext here chains the next request, or the onFinished
                            // callback when none remain.
                            processNext();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failure is treated as a false result, so the chain goes on with
                            // the next task.
                            onNext(false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The guard makes the shared subscriptions get unsubscribed, and the
                            // stored delete tasks cleared, only after the last request and while
                            // they are still live.
                            if (last && !PlaylistSyncer.this.subscription.isUnsubscribed()) {
                                PlaylistSyncer.this.subscription.unsubscribe();
                                PreferenceUtils.setDeleteTasks(null);
                            }
                        }
                    });
            // Kept in the inherited subscription next to the earlier requests, which is what the
            // last-request check unsubscribes.
            this.subscription.add(subscription);

        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public void syncFromCloud() {
        if (this.queue.size() > 0) {
            final DeleteTasks tasks = this.queue.get(0);
            HashSet<Long> value = tasks.getDeletePlayListTasks();
            String ids = CloudDataMapper.getInstance().joinCloudIds(value);
            // When the first entry has no deleted playlist ids, the joined string is empty and
            // nothing runs: no song deletions are sent and the callback does not fire.
            if (!TextUtils.isEmpty(ids)) {
                Subscription subscription = ApiClient.getService().deleteCloudCategoryBatch(ids)
                        .map(new Func1<BaseResponse<Object>, Boolean>() {
                            @Override
                            public Boolean call(BaseResponse<Object> response) {
                                return response != null && response.getCode() == 200;
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .unsubscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultSubscriber<Boolean>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Errors are routed to onCompleted so the song deletions still run
                                // after a failed batch delete.
                                this.onCompleted();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                ArrayList<DeleteTasks.DeleteMusicTask> deleteMusicTasks = tasks.getDeleteMusicTasks();
                                // With no song deletions the sync ends here and the callback fires
                                // directly.
                                if (deleteMusicTasks != null && deleteMusicTasks.size() > 0) {
                                    pendingPlaylists.addAll(deleteMusicTasks);
                                    processNext();
                                } else {
                                    if (PlaylistSyncer.this.callback != null) {
                                        PlaylistSyncer.this.callback.onFinished();
                                    }
                                }
                            }
                        });
                this.subscription.add(subscription);
            }
        }
    }

    public void setCallback(SyncCallback callback) {
        this.callback = callback;
    }

    public static interface SyncCallback {

        void onFinished();
    }
}
