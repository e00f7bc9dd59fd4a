/*
 * Queues song downloads on top of the FileDownloader library so that one task is prepared at a
 * time, and mirrors their state into notifications and listener callbacks. download() builds each
 * task on an io thread, starts it on the main thread and keeps its Rx subscription in tasks until
 * that chain completes or fails, which then hands the slot to the head of pendingMusics. Library
 * callbacks arrive through downloadListener, which forwards them to the two registered listeners
 * and fills completedIds, failedIds and downloadedPaths. Those lists, with queuedMusics, feed a
 * notification that is refreshed at most once a second through a Handler and reset when nothing is
 * left. init(Context) must run before any method that uses context or notificationManager.
 */
package free.music.offline.music.apps.audio.songs.like;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.RunningTaskList;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import rx.functions.Func1;

import free.music.offline.business.exception.MusicFetchException;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.NotificationFactory;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.MusicComparator;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.Dimension;
import free.music.offline.music.apps.audio.songs.data.Point2;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.event.EmptyHolder;
import free.music.offline.music.apps.audio.songs.event.EmptyMarker;
import free.music.offline.music.apps.audio.songs.like.listener.DownloadListener;
import free.music.offline.music.apps.audio.songs.like.listener.PlaybackListener;
import free.music.offline.music.apps.audio.songs.notification.DownloadedNotification;
import free.music.offline.music.apps.audio.songs.notification.DownloadingNotification;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.util.ToastUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ContentNotAvailableException;

public class MusicDownloader {

    /**
     * Lazily created by getInstance(); the private constructor keeps this the only instance.
     */
    private static MusicDownloader instance;

    /**
     * Set by init(); every path, url and status lookup on Music goes through this context.
     */
    private Context context;

    /**
     * Receives each library callback forwarded by downloadListener; it may be null, so every call
     * is guarded.
     */
    private DownloadListener listener;
    /**
     * Told through onPlay, onSongUpdated, onAllStarted and onAllPaused when a song's queue state
     * changes and when downloads start, pause, fail or finish.
     */
    private PlaybackListener stateListener;

    private NotificationManager notificationManager;

    /**
     * Keyed by the music id as a string, and holds the subscription of a song whose task is being
     * prepared. download() only adds to it while it is empty.
     */
    private HashMap<String, DownloadItem> tasks = new HashMap<>();
    /**
     * Songs waiting for a free slot, in arrival order; the first one is started whenever a
     * preparing chain ends or is cancelled.
     */
    private ArrayList<Music> pendingMusics = new ArrayList<>();
    /**
     * Download ids of songs that failed or were stopped as pending; counted in both notifications
     * and emptied by clearQueues().
     */
    private ArrayList<Integer> failedIds = new ArrayList<>();

    /**
     * Every song requested since the last clearQueues(); its size is the total passed to the
     * downloading notification.
     */
    private ArrayList<Music> queuedMusics = new ArrayList<>();
    /**
     * Library task ids of downloads finished in this batch, added in completed().
     */
    private ArrayList<Integer> completedIds = new ArrayList<>();
    /**
     * Files known to be on disk, loaded first from the download playlist and then added as
     * downloads complete; isDownloaded() answers from this list alone.
     */
    private ArrayList<String> downloadedPaths = new ArrayList<>();

    /**
     * Scratch list reused by getCurrentTitle(); emptied on each call that finds running tasks.
     */
    private ArrayList<Music> runningMusics = new ArrayList<>();

    private MusicComparator comparator = new MusicComparator();

    /**
     * Taken from the download playlist in loadDownloadedPaths(); stays empty until that query
     * emits.
     */
    private String playingListId = "";

    /**
     * Checks for null once without the lock and again under the class lock, so callers racing on
     * first use build only one instance.
     */
    public static MusicDownloader getInstance() {
        if (instance == null) {
            synchronized (MusicDownloader.class) {
                if (instance == null) {
                    instance = new MusicDownloader();
                }
            }
        }
        return instance;
    }

    private MusicDownloader() {
    }

    /**
     * Stores the context, fetches the system notification service and starts the background load
     * of already downloaded paths; call this once before the other instance methods.
     */
    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        loadDownloadedPaths();
    }

    /**
     * Queries the playlist of type DOWNLOAD as a single result, records its playing list id, then
     * on io threads keeps the songs whose file is downloaded and appends their paths. Because this
     * is asynchronous, isDownloaded() can answer false for a file until the batch holding its path
     * has arrived.
     */
    private void loadDownloadedPaths() {
        PlayListDao playListDao = DualDbManager.getInstance().getSession().getPlayListDao();

        Observable<PlayList> playListObservable = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx()
                .unique();

        playListObservable.map(new Func1<PlayList, List<Music>>() {
            @Override
            public List<Music> call(PlayList playList) {
                playingListId = playList.getPlayingListId();
                return playList.getMusics();
            }
        }).flatMap(new Func1<List<Music>, Observable<Music>>() {
            @Override
            public Observable<Music> call(List<Music> musics) {
                return Observable.from(musics);
            }
        }).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).filter(new Func1<Music, Boolean>() {
            @Override
            public Boolean call(Music music) {
                return music.isDownloaded(context);
            }
        }).map(new Func1<Music, String>() {
            @Override
            public String call(Music music) {
                return music.getDownloadPath(context);
            }
        }).buffer(100)
                .subscribe(new SimpleSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> paths) {
                        super.onNext(paths);
                        if (paths != null && paths.size() > 0) {
                            downloadedPaths.addAll(paths);
                        }
                    }
                });
    }

    /**
     * Either appends the song to pendingMusics when a slot is taken, or prepares and starts its
     * task off the main thread. Repeated requests for the same song are dropped by the contains
     * checks, which rely on Music.equals.
     */
    public void download(Music music) {
        if (music == null) {
            return;
        }

        // queuedMusics counts every request of the batch, running or waiting, for the notification
        // total.
        if (!queuedMusics.contains(music)) {
            queuedMusics.add(music);
        }

        // only one download runs at a time, the rest wait in pendingMusics
        if (tasks.size() >= 1) {
            if (!pendingMusics.contains(music)) {
                pendingMusics.add(music);
                if (stateListener != null) {
                    stateListener.onSongUpdated(music);
                }
            }
        } else {
            final String musicId = String.valueOf(music.getMusicId());
            // Guards against registering a second subscription for the same music id.
            if (!tasks.containsKey(musicId)) {
                Observable<BaseDownloadTask> downloadObservable = Observable.just(music).map(new Func1<Music, BaseDownloadTask>() {
                    @Override
                    public BaseDownloadTask call(Music music) {
                        // Videos without a stored stream url get one first; a
                        // ContentNotAvailableException becomes MusicFetchException, which ends the
                        // chain in onError below.
                        if (music.getMusicType() == Music.MusicType.VIDEO && TextUtils.isEmpty(music.getYoutubeUrl())) {
                            try {
                                music.saveNewYoutTubeUrl(context);
                            } catch (ContentNotAvailableException e) {
                                throw new MusicFetchException();
                            }
                        }

                        String url = music.getDownloadUrl(context);
                        String path = music.getDownloadPath(context);

                        // The task follows the wifi-only setting, reports progress up to 100 times
                        // and carries the Music under R.id.download_music_id so the callbacks and
                        // getCurrentTitle() can find the song.
                        BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url).setPath(path).setWifiRequired(AppConfig.isWifiDownloadOnly()).setCallbackProgressTimes(100)
                                .setTag(R.id.download_music_id, music).setListener(downloadListener);

                        // The id from getTempDownloadId is written to the song and saved when it
                        // differs, since pause(), cancel() and the error lookup in
                        // downloadListener all address the task by the song's download id.
                        int realDownloadId = music.getTempDownloadId(context);

                        if (music.getDownloadId() != realDownloadId) {
                            music.setDownloadId(realDownloadId);

                            MusicDao musicDao = DualDbManager.getInstance().getSession().getMusicDao();
                            musicDao.update(music);
                        }

                        return downloadTask;
                    }
                });
                // Preparation runs on an io thread because it may fetch a url and write to the
                // database; start() and the listener calls run on the main thread.
                Subscription downloadSubscription = downloadObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<BaseDownloadTask>() {
                            @Override
                            public void onNext(BaseDownloadTask downloadTask) {
                                super.onNext(downloadTask);
                                // After start() the library reports through downloadListener; this
                                // one-item chain then completes, so onCompleted frees the slot in
                                // tasks while the started task keeps running in the library.
                                downloadTask.start();
                                if (stateListener != null) {
                                    stateListener.onPlay();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                // Uses the stored download id, or derives it when the song has
                                // none yet, so the failure is counted under the same id the
                                // library callbacks use.
                                int id = music.getDownloadId();
                                if (id == 0) {
                                    id = music.getTempDownloadId(context);
                                }
                                if (!failedIds.contains(id)) {
                                    failedIds.add(id);
                                }

                                if (stateListener != null) {
                                    stateListener.onPlay();
                                }

                                // Calls onCompleted by hand so a failed song also leaves tasks and
                                // lets the next pending song start.
                                onCompleted();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                tasks.remove(musicId);
                                // The song is still in pendingMusics when it was queued while the
                                // slot was taken and later started from the head of that list.
                                if (pendingMusics.contains(music)) {
                                    pendingMusics.remove(music);
                                }

                                if (pendingMusics.size() > 0) {
                                    // Recursive call: with tasks now empty, the head of
                                    // pendingMusics takes the slot, and it stays in pendingMusics
                                    // until its own chain completes.
                                    download(pendingMusics.get(0));
                                }

                                scheduleNotificationUpdate();
                            }
                        });

                // Registered right after subscribe returns; when download() runs on the main
                // thread the chain's callbacks are posted there later, so the entry exists before
                // onCompleted removes it.
                tasks.put(musicId, new DownloadItem(downloadSubscription, music));
                if (stateListener != null) {
                    stateListener.onSongUpdated(music);
                }
                scheduleNotificationUpdate();
            }
        }
    }

    /**
     * Drops a song from the batch counters and the downloaded list, then either unsubscribes its
     * preparing chain and moves on to the next pending song, removes it from the waiting list, or
     * pauses its library task by download id.
     */
    public void cancel(Music music) {
        if (music != null) {
            if (queuedMusics.contains(music)) {
                queuedMusics.remove(music);
            }
            if (downloadedPaths.contains(music.getPath())) {
                downloadedPaths.remove(music.getPath());
            }
            if (failedIds.contains(music.getDownloadId())) {
                // Integer.valueOf makes this a removal by value; passing the int would remove by
                // index instead.
                failedIds.remove(Integer.valueOf(music.getDownloadId()));
            }
            String musicId = String.valueOf(music.getMusicId());
            if (tasks.containsKey(musicId)) {
                Subscription subscription = tasks.get(musicId).task;
                if (subscription != null) {
                    // Unsubscribing stops onNext and onCompleted from running, so the cleanup they
                    // would do is repeated here.
                    subscription.unsubscribe();
                }
                tasks.remove(musicId);
                pendingMusics.remove(music);
                if (pendingMusics.size() > 0) {
                    download(pendingMusics.get(0));
                }
                scheduleNotificationUpdate();
            } else {
                if (pendingMusics.contains(music)) {
                    pendingMusics.remove(music);
                } else {
                    FileDownloader.getImpl().pause(music.getDownloadId());
                    scheduleNotificationUpdate();
                }
            }
        }
    }

    /**
     * True for songs waiting or being prepared; always false while wifi-only is on and the network
     * is not wifi, since tasks are then built with setWifiRequired.
     */
    public boolean isDownloading(Music music) {
        if (music != null) {
            if (AppConfig.isWifiDownloadOnly() && FileDownloadUtils.isNetworkNotOnWifiType()) {
                return false;
            }

            if (pendingMusics.contains(music)) {
                return true;
            } else {
                String musicId = String.valueOf(music.getMusicId());
                return tasks.containsKey(musicId);
            }
        } else {
            return false;
        }
    }

    /**
     * Also true when the library status of the song is one of the codes 1 to 6, the same codes
     * toggleDownload() pauses; any other status gives false.
     */
    public boolean isInProgress(Music music) {
        if (music != null) {
            if (isDownloading(music)) {
                return true;
            } else {
                switch (music.getStatus(context)) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return true;
                }


            }
        }
        return false;
    }

    /**
     * Asks the library only for running tasks bound to downloadListener, so tasks started with
     * other listeners are not counted.
     */
    public boolean hasActiveTasks() {
        List<BaseDownloadTask.IRunningTask> activeTasks = RunningTaskList.copy(downloadListener);
        return activeTasks != null && activeTasks.size() > 0;
    }

    /**
     * The "anything left" test used by downloadAll, pauseOnMobileData and updateNotification.
     */
    public boolean hasPending() {
        return hasActiveTasks() || pendingMusics.size() > 0 || tasks.size() > 0;
    }

    /**
     * Acts as a toggle: with anything queued or running it stops everything without marking
     * failures, otherwise it starts the given list.
     */
    public void downloadAll(List<Music> musics) {
        if (hasPending()) {
            stopAll(false);
        } else {
            startDownloads(musics);
        }
    }

    /**
     * Unsubscribes every preparing chain, empties the waiting list and pauses all library tasks.
     * With pending true each dropped song's download id is added to failedIds, e.g. one preparing
     * and two waiting songs add three ids unless already present.
     */
    public void stopAll(boolean pending) {
        if (!tasks.isEmpty()) {
            for (DownloadItem item : tasks.values()) {
                if (!item.task.isUnsubscribed()) {
                    item.task.unsubscribe();
                }

                if (pending) {
                    int id = item.music.getDownloadId();
                    if (!failedIds.contains(id)) {
                        failedIds.add(id);
                    }
                }
            }
            tasks.clear();
        }

        if (!pendingMusics.isEmpty()) {
            if (pending) {
                for (Music item : pendingMusics) {
                    int id = item.getDownloadId();
                    if (!failedIds.contains(id)) {
                        failedIds.add(id);
                    }
                }
            }
            pendingMusics.clear();
        }

        FileDownloader.getImpl().pauseAll();

        if (stateListener != null) {
            stateListener.onPlay();
            stateListener.onAllPaused();
        }

        // With no results to report, the downloading notification id 6 is removed at once instead
        // of waiting for the delayed refresh.
        if (failedIds.size() > 0 || completedIds.size() > 0) {
            scheduleNotificationUpdate();
        } else {
            notificationManager.cancel(6);
        }
    }

    /**
     * Resets the batch counters first so the notification counts only this batch; each song then
     * goes through download(), so the first is prepared and the rest wait.
     */
    public void startDownloads(List<Music> musics) {
        clearQueues();
        if (musics != null && musics.size() > 0) {
            for (int i = 0; i < musics.size(); i++) {
                download(musics.get(i));
            }

            if (stateListener != null) {
                stateListener.onPlay();
                stateListener.onAllStarted();
            }
        }
    }

    /**
     * Flips one song: a preparing chain is unsubscribed, a waiting song is dropped, and otherwise
     * the library status decides, with codes -4, -2, -1 and 0 starting a download, codes 1 to 6
     * pausing the task and any other code doing nothing.
     */
    public void toggleDownload(Music music) {
        if (music != null) {
            String musicId = String.valueOf(music.getMusicId());
            if (tasks.containsKey(musicId)) {
                Subscription subscription = tasks.get(musicId).task;
                // The entry is removed only while the subscription was still active.
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                    tasks.remove(musicId);
                }
            } else {
                if (pendingMusics.contains(music)) {
                    pendingMusics.remove(music);
                } else {
                    switch (music.getStatus(context)) {
                        case -4:
                        case -2:
                        case -1:
                        case 0:
                            download(music);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            FileDownloader.getImpl().pause(music.getDownloadId());
                            break;
                        default:
                            break;
                    }

                    scheduleNotificationUpdate();
                }
            }
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setStateListener(PlaybackListener listener) {
        this.stateListener = listener;
    }

    /**
     * With wifi-only on and the network not on wifi, stops everything and marks the dropped songs
     * as failed so they appear in the result notification.
     */
    public void pauseOnMobileData(boolean showToast) {
        if (!hasPending()) {
            return;
        }

        if (AppConfig.isWifiDownloadOnly()) {
            if (FileDownloadUtils.isNetworkNotOnWifiType()) {
                stopAll(true);
                if (showToast) {
                    Toast.makeText(context, R.string.download_only_wifi_off_tips, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Shows the dialog at its default size and position.
     */
    public static void showWifiConfirmDialog(Activity activity, DialogInterface.OnClickListener dialogClickListener) {
        showWifiConfirmDialog(activity, dialogClickListener, false);
    }

    /**
     * Shows the wifi-only warning; the positive button runs the caller's listener and the negative
     * one only dismisses. Nothing is shown for a finishing activity.
     */
    public static void showWifiConfirmDialog(Activity activity, DialogInterface.OnClickListener dialogClickListener, boolean showOnPlayer) {
        if (activity.isFinishing()) {
            return;
        }

        AlertDialog downloadConfirmDialog =
                new AlertDialog.Builder(activity).setMessage(R.string.download_only_wifi_tips)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.ok, dialogClickListener).create();

        // Inside the player the dialog takes 80% of the screen width and a 150dp vertical offset,
        // e.g. a 1080px wide screen gives an 864px wide dialog.
        if (showOnPlayer) {
            Window window = downloadConfirmDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
                layoutParams.y = ScreenUtils.dpToPx(150.0F);
                downloadConfirmDialog.getWindow().setAttributes(layoutParams);
            }
        }

        downloadConfirmDialog.show();
    }

    /**
     * Uses the dialog at its default placement.
     */
    public void addToDownloadList(final Activity activity, final Music music) {
        addToDownloadListWithWifiCheck(activity, music, false);
    }

    /**
     * Links the song to the download playlist on an io thread, then on the main thread starts it,
     * asks about the wifi setting first, or reports that it was already listed.
     */
    public void addToDownloadListWithWifiCheck(final Activity activity, final Music music, final boolean showOnPlayer) {
        final DaoSession daoSession = DualDbManager.getInstance().getSession();

        Observable<PlayList> playListObservable =
                daoSession.getPlayListDao().queryBuilder().where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).rx()
                        .unique();

        playListObservable.map(new Func1<PlayList, Boolean>() {
            @Override
            public Boolean call(PlayList playList) {
                boolean isSuccess;
                int networkType = NetworkUtils.getNetworkType(context);
                // A new row ties the song to the download playlist with the current time and 0 in
                // the other numeric columns.
                if (!playList.getMusics().contains(music)) {
                    PlayMusicTable playMusicTable =
                            new PlayMusicTable(null, playList.getPlayListId(), 0, System.currentTimeMillis(), music.getMusicId(), 0, 0);
                    daoSession.getPlayMusicTableDao().insert(playMusicTable);

                    isSuccess = true;
                } else {
                    // Network type 4 under wifi-only still runs the confirm dialog branch for a
                    // song already in the list.
                    isSuccess = AppConfig.isWifiDownloadOnly() && networkType == 4;
                }

                return isSuccess;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent<Boolean>() {
            @Override
            public void onNext(Boolean isSuccess) {
                super.onNext(isSuccess);

                // Read again on the main thread because the value may have changed since the
                // io-side check.
                int networkType = NetworkUtils.getNetworkType(context);
                if (isSuccess) {
                    // on mobile data with wifi-only downloads, ask before turning that setting off
                    if (AppConfig.isWifiDownloadOnly() && networkType == 4) {
                        MusicDownloader.showWifiConfirmDialog(activity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting writes false to the WIFI_DOWNLOAD_ONLY preference and
                                // then starts the download.
                                PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", false);
                                addDownload();
                            }
                        }, showOnPlayer);
                        // Returns so neither toast below is shown while the dialog waits for an
                        // answer.
                        return;
                    }

                    addDownload();
                }

                // With network type 0 only the no_network toast is shown; otherwise the toast says
                // whether the song was added or already listed.
                if (networkType == 0) {
                    ToastUtils.showToast(R.string.no_network);
                } else {
                    ToastUtils.showToast(isSuccess ? R.string.download_add_to_download : R.string.download_has_add_to_download);
                }
            }

            // Posts an EmptyMarker event, queues the song through the singleton and confirms with
            // a toast.
            private void addDownload() {
                EventBusManager.getInstance().post(new EmptyMarker());
                MusicDownloader.getInstance().download(music);
                ToastUtils.showToast(R.string.download_add_to_download);
            }
        });
    }

    /**
     * Shared by every task created in download(); each callback forwards to listener and logs, and
     * the error and completed callbacks also update the batch lists and the notification.
     */
    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        @Override
        protected void pending(BaseDownloadTask task, int errorCode, int responseCode) {
            super.pending(task, errorCode, responseCode);
            if (listener != null) {
                listener.onPending(task, errorCode, responseCode);
            }
            Logger.debug("TAG", "pending");
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (listener != null) {
                listener.onStarted(task);
            }
            Logger.debug("TAG", "started");
            scheduleNotificationUpdate();
        }

        @Override
        protected void connected(BaseDownloadTask task, String url, boolean isChunked, int fileSize, int bytes) {
            super.connected(task, url, isChunked, fileSize, bytes);
            if (listener != null) {
                listener.onConnected(task, url, isChunked, fileSize, bytes);
            }
            Logger.debug("TAG", "connected");
        }

        @Override
        protected void progress(BaseDownloadTask task, int blockIndex, int progress) {
            super.progress(task, blockIndex, progress);
            if (listener != null) {
                listener.onProgress(task, blockIndex, progress);
            }
            Logger.debug("TAG", "progress");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // Running out of storage gets its own toast before the failure is forwarded.
            if (e instanceof FileDownloadOutOfSpaceException) {
                ToastUtils.showToast(R.string.like_error_out_of_space);
            }

            if (listener != null) {
                listener.onError(task, e);
            }

            if (stateListener != null) {
                stateListener.onPlay();
            }

            Logger.debug("TAG", "error");

            final MusicDao musicDao = DualDbManager.getInstance().getSession().getMusicDao();

            // a failed video download drops its stored youtube url
            musicDao.queryBuilder().where(MusicDao.Properties.DownloadId.eq(task.getId())).rx().oneByOne().onBackpressureBuffer()
                    .map(new Func1<Music, Music>() {
                        @Override
                        public Music call(Music music) {
                            if (music != null) {
                                if (music.getMusicType() == Music.MusicType.VIDEO) {
                                    music.setYoutubeUrl("");
                                    musicDao.update(music);
                                }
                            }
                            return music;
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new SimpleSubscriber<Music>());

            // The failed task id is added once, so a task that errors twice still counts as one
            // failure.
            scheduleNotificationUpdate();
            if (!failedIds.contains(task.getId())) {
                failedIds.add(task.getId());
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int blockIndex, int progress) {
            super.paused(task, blockIndex, progress);
            if (listener != null) {
                listener.onPaused(task, blockIndex, progress);
            }
            Logger.debug("TAG", "paused");

            if (stateListener != null) {
                stateListener.onPlay();
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            if (listener != null) {
                listener.onCompleted(task);
            }

            if (stateListener != null) {
                stateListener.onPlay();
            }

            Logger.debug("TAG", "completed");

            // Posts update events for other screens and asks the media scanner to index the new
            // file.
            EventBusManager.getInstance().post(new MusicEvent<>());
            EventBusManager.getInstance().post(new EmptyHolder());
            MusicUtils.scanMediaFile(context, new File(task.getPath()));

            scheduleNotificationUpdate();
            if (!completedIds.contains(task.getId())) {
                completedIds.add(task.getId());
            }

            // The song stored as a tag in download() gives the path to record; a task without that
            // tag leaves downloadedPaths unchanged.
            Object object = (task).getTag(R.id.download_music_id);
            if (object instanceof Music) {
                Music music = (Music) object;
                if (!downloadedPaths.contains(music.getDownloadPath(context))) {
                    downloadedPaths.add(music.getDownloadPath(context));
                }
            }
        }
    };

    /**
     * Bound to the Looper of the thread that first called getInstance(); message 1000 is the
     * single coalesced refresh request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    updateNotification();
                    break;
            }
        }
    };

    /**
     * While anything is pending, shows notification id 6 with completed plus failed against
     * queued, e.g. 2 completed, 1 failed and 5 queued pass (3, 5), and removes id 5. Otherwise
     * shows the success and failure counts under id 5 when either is above zero, removes id 6 and
     * resets the batch.
     */
    private void updateNotification() {
        if (hasPending()) {
            NotificationFactory.getInstance().create(new DownloadingNotification(context, new Point2(completedIds.size() + failedIds.size(), queuedMusics.size()))).show(6);
            notificationManager.cancel(5);
        } else {
            int success = completedIds.size();
            int failed = failedIds.size();

            if (success > 0 || failed > 0) {
                Dimension dimension = new Dimension(success, failed);
                NotificationFactory.getInstance().create(new DownloadedNotification(context, dimension)).show(5);
            }

            notificationManager.cancel(6);

            // Clearing here makes the next batch count from zero.
            clearQueues();
        }
    }

    private void clearQueues() {
        completedIds.clear();
        failedIds.clear();
        queuedMusics.clear();
    }

    // coalesces notification refreshes into one message a second later
    private void scheduleNotificationUpdate() {
        // Removing first means a burst of calls yields one refresh a second after the last call,
        // e.g. calls at 0 ms and 600 ms lead to one update at 1600 ms.
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 1000);
    }

    /**
     * Answers from the in-memory list only; an empty path, or a path not loaded or recorded yet,
     * gives false.
     */
    public boolean isDownloaded(MusicEntity musicEntity) {
        if (musicEntity != null) {
            String path = musicEntity.getDownloadPath(context);

            if (!TextUtils.isEmpty(path) && downloadedPaths.contains(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True once at least one path has been loaded or recorded.
     */
    public boolean hasDownloadedFiles() {
        return downloadedPaths.size() > 0;
    }

    /**
     * Picks the title to show: a song whose library task is in progress, else the song being
     * prepared, else the first waiting song, else "--".
     */
    public String getCurrentTitle() {
        List<BaseDownloadTask.IRunningTask> activeTasks = RunningTaskList.copy(downloadListener);
        if (activeTasks != null && activeTasks.size() > 0) {
            runningMusics.clear();
            for (int i = 0; i < activeTasks.size(); i++) {
                BaseDownloadTask task = activeTasks.get(i).getOrigin();
                // Only active tasks whose getStatus() returns progress are considered. They are
                // sorted with MusicComparator so the same title is picked each time.
                if (task != null && task.getStatus() == FileDownloadStatus.progress) {
                    Music music = (Music) task.getTag(R.id.download_music_id);
                    if (music != null) {
                        runningMusics.add(music);
                    }
                }
            }

            if (runningMusics.size() > 0) {
                Collections.sort(runningMusics, comparator);
                return runningMusics.get(0).getTitle();
            }
        }

        if (tasks.size() > 0) {
            // HashMap order is unspecified, so with several entries any one of them may be picked.
            return tasks.entrySet().iterator().next().getValue().music.getTitle();
        } else if (pendingMusics.size() > 0) {
            return pendingMusics.get(0).getTitle();
        }

        return "--";
    }

    /**
     * Empty until loadDownloadedPaths() has read the download playlist.
     */
    public String getPlayingListId() {
        return playingListId;
    }

    /**
     * Pairs the preparing chain's subscription with its song so cancel, stopAll and
     * getCurrentTitle can reach both.
     */
    private static class DownloadItem {
        public Subscription task;
        public Music music;

        public DownloadItem(Subscription task, Music music) {
            this.task = task;
            this.music = music;
        }

    }
}
