/*
 * Uploads cover pictures for queued play lists one at a time. processNext takes the head item and,
 * on an io thread, inserts it if it has no local id, drops its cached music relations, and passes
 * it to CloudPlayListSync.uploadPlayListPicture. Each result arrives on the main thread and starts
 * the next item. Errors are routed into onNext(false), so one failed upload does not stop the rest
 * of the queue.
 */
package free.music.offline.music.apps.audio.songs.login;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;

public class PlayListCoverQueue extends SerialTaskQueue<PlayList> {
    @Override
    protected void processNext() {
        if (queue.size() > 0) {
            final PlayList playList = queue.get(0);
            // The head is removed before the work starts, so the processNext call from onNext
            // picks up the following item.
            queue.remove(0);
            Subscription task = Observable.just(playList)
                    .flatMap(new Func1<PlayList, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(PlayList list) {
                            // A play list with a null id has no database row yet; it is inserted
                            // before its picture is uploaded.
                            if (list.getPlayListId() == null) {
                                DualDbManager.getInstance().getSession().getPlayListDao().insert(list);
                            }

                            list.resetMusics();
                            list.resetPlayMusicTables();
                            return CloudPlayListSync.uploadPlayListPicture(list);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MusicEvent<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            processNext();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A failure is treated as a false result so the chain moves on to the
                            // next play list.
                            onNext(false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (!subscription.hasSubscriptions()) {
                                subscription.clear();
                            }
                        }
                    });
            subscription.add(task);
        }
    }
}
