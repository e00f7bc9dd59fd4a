/*
 * Runs music and video playback as an Android service: it holds the play queue, the index and
 * track being played, and its own player state, and keeps the notification, home-screen widget and
 * floating player in step with them. Playback flows from playAt through recordPlay, which stores
 * the play in the recent-play list, to startAt, which feeds the active player; the player
 * callbacks onReady, onCompletion and onError then move the state on and choose the next track.
 * Start intents, system broadcasts, preference changes and delayed handler messages all reach the
 * same queue and state on the main thread. The queue is restored from the database in onCreate,
 * and registered listener sets learn of every change.
 */
package free.music.offline.music.apps.audio.songs.service;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.talvivia.player.Player;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.exception.MusicFetchException;
import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.business.tracker.EventTracker;
import free.music.offline.eventbus.EventBusManager;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.PlayAidlInterface;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.base.notification.NotificationFactory;
import free.music.offline.music.apps.audio.songs.base.notification.NotificationHelper;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.data.AppConfig;
import free.music.offline.music.apps.audio.songs.data.MusicEntity;
import free.music.offline.music.apps.audio.songs.data.MusicState;
import free.music.offline.music.apps.audio.songs.data.TimedCount;
import free.music.offline.music.apps.audio.songs.enums.AdStyle;
import free.music.offline.music.apps.audio.songs.enums.PlayMode;
import free.music.offline.music.apps.audio.songs.enums.PlayerState;
import free.music.offline.music.apps.audio.songs.equalizer.EqualizerService;
import free.music.offline.music.apps.audio.songs.event.EmptyTag;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.login.PlayListSyncManager;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;
import free.music.offline.music.apps.audio.songs.notification.MusicNotificationManager2;
import free.music.offline.music.apps.audio.songs.notification.NoisyNotification;
import free.music.offline.music.apps.audio.songs.notification.OfflineMusicNotification;
import free.music.offline.music.apps.audio.songs.notification.PlayNotificationTask;
import free.music.offline.music.apps.audio.songs.notification.ReminderNotification;
import free.music.offline.music.apps.audio.songs.play.FloatPlayerManager;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.receiver.AlarmReceiver;
import free.music.offline.music.apps.audio.songs.receiver.MusicWidgetProvider;
import free.music.offline.music.apps.audio.songs.receiver.NoisyAudioStreamReceiver;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicEntityStore;
import free.music.offline.music.apps.audio.songs.search.interactor.MusicStore;
import free.music.offline.music.apps.audio.songs.search.interactor.PlayListSource;
import free.music.offline.music.apps.audio.songs.statistics.PlayStatistics;
import free.music.offline.music.apps.audio.songs.statistics.VideoLoadTimer;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.subscriber.ValueSubscriber;
import free.music.offline.music.apps.audio.songs.timer.SleepTimer;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.AlarmScheduler;
import free.music.offline.music.apps.audio.songs.util.AppUtils;
import free.music.offline.music.apps.audio.songs.util.FloatWindowManager;
import free.music.offline.music.apps.audio.songs.util.JobAlarmScheduler;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;
import free.music.offline.music.apps.audio.songs.util.NetworkUtils;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;
import free.music.offline.music.apps.audio.songs.util.WindowUtils;
import free.music.offline.music.apps.audio.songs.playjudge.ScPlayJudge;
import free.music.offline.music.apps.audio.songs.playjudge.ScSearchJudge;
import free.music.offline.music.apps.audio.songs.widget.NoisyFloatLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 播放服务
 */

public class PlayService extends EqualizerService implements ServiceConnection,
        SharedPreferences.OnSharedPreferenceChangeListener, PlaybackController {

    private static final String TAG2 = PlayService.class.getSimpleName();

    /**
     * Codes for the delayed messages mHandler handles. Every sender first removes any pending
     * message with the same code, so at most one of each is queued and a burst of triggers
     * collapses into one run after the last delay.
     */
    private static final int MSG_UPDATE_FLOAT = 1002;
    private static final int MSG_CHECK_NETWORK = 1003;
    private static final int MSG_DELAY_SPEED_TEST = 1004;

    private static final int MSG_STOP_SERVICE = 1005;
    private static final int MSG_SHOW_FLOAT_AD = 1006;

    /**
     * Created in registerReceivers, which onCreate calls. They stay null until then, and
     * unregisterReceivers checks each one for null.
     */
    private WifiStateReceiver wifiReceiver;
    private NoisyAudioStreamReceiver noisyReceiver;
    private HomeWatcherReceiver homeWatcher = null;
    private WindowManager windowManager;
    private NoisyFloatLayout floatWidget;

    /**
     * Read from preferences in onCreate and again in onSharedPreferenceChanged. cyclePlayMode only
     * writes the preference, so a new mode reaches this field through the change listener.
     */
    private PlayMode playMode;
    private SharedPreferences preferences;
    /**
     * Set by pauseForFloat when an ad activity has been started, so the float-switch dialog is not
     * shown over it. The INNER_ADS_CLOSED start action shows the dialog later and clears the flag.
     */
    private boolean pendingAdsClose;

    /**
     * The source of the current queue, or null when a plain list was passed to playList or
     * playListAt. hasMorePlaylist and loadPlaylistAsync use it to append more tracks.
     */
    private PlayListSource playlistSource;
    /**
     * Each subscription is unsubscribed before it is replaced. An older video-path lookup or list
     * load can then no longer deliver into the queue or start a track.
     */
    private Subscription pathSubscription;
    private Subscription loadSubscription;
    private MusicStore musicStore = MusicEntityStore.create();

    /**
     * Start of the play interval now being measured, or -1 when none is open. startAlarmMusicPause
     * opens an interval and accumulatePlayTime closes it.
     */
    private long playStartTime = -1;
    private MusicState musicState;
    /**
     * Set when pauseForFloat pauses active playback; turning the float-window setting back on
     * resumes and clears it.
     */
    private boolean resumeOnFloat = false;
    /**
     * Set by pauseForVideoFloat. resumeAfterFloat resumes playback only while this is set, then
     * clears it.
     */
    private boolean pausedForVideoFloat = false;
    /**
     * While set, canPlayNow returns false for every track, so next, previous and resume do nothing
     * until stopAlarmMusic clears it.
     */
    private boolean pausedForAlarm = false;
    /**
     * When set, onCompletion stops playback and clears the sleep timer instead of moving to the
     * next track.
     */
    private boolean stopAfterTimer;
    private AudioFocusHelper mediaController;
    private ProgressTimer progressTimer;
    /**
     * Blocks a second local-music load while playAt is already loading one for an empty queue.
     */
    private boolean loadingPlaylist;
    /**
     * The add methods ignore null and duplicates. Notify loops iterate over these live sets on the
     * main thread.
     */
    private Set<PlayServiceListener> playerListeners = new HashSet<>();
    private Set<PlayServiceListener.MusicServiceListener> statusListeners = new HashSet<>();
    private Set<PlayListSource.FavoriteChangeListener> playlistListeners = new HashSet<>();

    /**
     * 最后播放的列表id
     */
    private String playingListId;
    /**
     * True only while an ONLINE track is tracked by onlineLoader. pauseInternal and onReady touch
     * both helpers only when it is set.
     */
    private boolean onlineReady = false;
    private Music currentMusic;

    /**
     * Index of the current track in playList, or -1 when none is chosen. playAt wraps values
     * outside the list before using them.
     */
    private int currentIndex = -1;
    /**
     * The service's own state, separate from the player objects. startAt sets PREPARING, onReady
     * sets PLAYING, pauseInternal and onReset set PAUSE, and stopPlayback returns it to IDLE.
     */
    private PlayerState playerState = PlayerState.STATE_IDLE;
    /**
     * The live queue. It is final and changed in place; getPlayList hands out this same list.
     */
    private final List<Music> playList = new ArrayList<>();

    // services
    private ScSearchJudge playCacheHelper;
    private ScPlayJudge onlineLoader;
    /**
     * Set by onInfo while the player buffers and cleared when a new data source is set.
     * resumePlayback reads it to ignore a tap during the first buffering.
     */
    private boolean mBufferIng;

    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * service, which is the main thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_FLOAT:
                    // Sent 500 ms after scheduleRefresh. pauseForFloat(true) pauses a video that
                    // may not play in the current float mode and shows the switch dialog.
                    pauseForFloat(true);
                    break;
                case MSG_CHECK_NETWORK:
                    // Sent 4 s after the last Wi-Fi state change. It re-checks whether streaming
                    // may go on and tells the downloader to pause on mobile data.
                    checkNetworkPlayback();
                    MusicDownloader.getInstance().pauseOnMobileData(true);
                    break;
                case MSG_DELAY_SPEED_TEST:
                    PlayListSyncManager.getInstance().syncIfNeeded();
                    // offline hint, at most twice a day, when no page is open and nothing plays
                    if (FreeMusicPlusApplication.getInstance().getActivityCount() <= 0 && !isPlaying() && !isPreparing()
                            && !NetworkUtils.isConnected(getApplicationContext())) {
                        // The stored count resets once per day. Example: a count of 2 saved
                        // yesterday is older than today's midnight, so it becomes 0, the hint
                        // shows, and 1 is saved with the current time. Two hints already saved
                        // today leave shown at 2, and nothing is shown.
                        TimedCount count = AppConfig.getOfflineNotificationCount();
                        if (count != null) {
                            if (count.getTime() < TimeUtils.getTodayMidnight().getTime()) {
                                count.setCount(0);
                            }
                        } else {
                            count = new TimedCount();
                        }
                        int shown = count.getCount();
                        if (shown < 2) {
                            NotificationFactory.getInstance()
                                    .create(new OfflineMusicNotification(PlayService.this)).show(7);
                            shown++;
                            count.setCount(shown);
                            count.setTime(System.currentTimeMillis());
                            AppConfig.saveOfflineNotificationCount(count);
                        }
                    }
                    break;
                case MSG_STOP_SERVICE:
                    // Sent 60 s after each pause by notifyPlayPaused. It stops only if the state
                    // is still PAUSE, so a resume within that minute keeps playback going.
                    if (isPaused()) {
                        stop();
                    }
                    break;
                case MSG_SHOW_FLOAT_AD:
                    FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called once from onCreate. The headset-plug action is added only on Lollipop and later;
     * audio-becoming-noisy and the Bluetooth headset connection change are always listened for.
     */
    private void registerReceivers() {
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, homeFilter);

        wifiReceiver = new WifiStateReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, wifiFilter);

        noisyReceiver = new NoisyAudioStreamReceiver();
        IntentFilter noisyFilter = new IntentFilter();
        noisyFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            noisyFilter.addAction("android.intent.action.HEADSET_PLUG");
        }
        noisyFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(noisyReceiver, noisyFilter);
    }

    /**
     * Exceptions from unregistering are caught and printed, so one failing receiver does not stop
     * onDestroy.
     */
    private void unregisterReceivers() {
        try {
            if (homeWatcher != null) {
                unregisterReceiver(homeWatcher);
            }
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
            }
            if (noisyReceiver != null) {
                unregisterReceiver(noisyReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On O and later the service must be started with startForegroundService, which in turn
     * requires onStartCommand to call startForeground. Any exception is sent to the crash report
     * instead of being thrown to the caller.
     */
    public static void launch(Context context, String action) {
        try {
            Intent intent = new Intent(context, PlayService.class);
            if (action != null) {
                intent.setAction(action);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FloatPlayerManager.getInstance().setPlayService(this);
        mediaController = new AudioFocusHelper(this);
        progressTimer = new ProgressTimer(this);
        // This must be initialised before initSettings, because the restored playlist is shown
        // through it with showPaused. It also creates the notification channel that the
        // foreground start below needs on O and later.
        MusicNotificationManager2.getInstance().init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calling startForeground with a blank notification meets the foreground-start rule.
            // stopForeground(true) removes that notification at once, so the user does not see it.
            startForeground(9,
                    new NotificationCompat.Builder(this, "free.music.offline.music.apps.audio.songs.MUSIC_CHANNEL_ID")
                            .build());
            stopForeground(true);
        }

        // Starts an asynchronous restore of the queue. Its result arrives later on the main
        // thread, so the queue is still empty when onCreate returns.
        initSettings();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);

        playMode = PlayMode.fromIndex(PreferenceUtils.getPlayMode());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Schedules the daily alarm with the job scheduler on Lollipop and later, and with the
            // older alarm scheduler before that.
            JobAlarmScheduler.scheduleAlarmJob(getApplicationContext(), AlarmReceiver.getAlarmTrigger());
        } else {
            AlarmScheduler.scheduleAlarm(getApplicationContext(), AlarmReceiver.getAlarmTrigger());
        }

        updateWidget();
        registerReceivers();
        initVideoPlayer();
        Logger.info(TAG2, " PlayService onCreate");

        onlineLoader = ScPlayJudge.getInstance();
        if (!AppConfig.isUpdateNeeded(getApplicationContext())) {
            playCacheHelper = ScSearchJudge.getInstance();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayServiceBinder();
    }

    /**
     * Implements the AIDL stub with an empty notifyPlaybackChanged, so a call through that
     * interface has no effect here.
     */
    abstract class AbstractPlayBinder extends PlayAidlInterface.Stub {
        @Override
        public void notifyPlaybackChanged(int playState, long playlistId, boolean pligglyEndAdPlaying, float songTotalTime, double songCurrentPosition, String songTitle) throws RemoteException {

        }
    }

    public class PlayServiceBinder extends AbstractPlayBinder {
        public PlayServiceBinder() {
            super();
        }

        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    protected boolean isBusy() {
        return super.isBusy() && (isPlaying() || isPreparing());
    }

    /**
     * Unlike launch, this uses startService on every API level and catches nothing.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each foreground start needs startForeground, also when the service already runs. While a
        // track plays or prepares, showPlaying makes the playing notification the foreground one,
        // and a second id would take it away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isPlaying() && !isPreparing()) {
            startForeground(9,
                    new NotificationCompat.Builder(this, "free.music.offline.music.apps.audio.songs.MUSIC_CHANNEL_ID")
                            .build());
            stopForeground(true);
            // The new id also took away the paused notification; it is shown again.
            if (isPaused()) {
                MusicNotificationManager2.getInstance().showPaused(currentMusic);
            }
        }
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                // resumePlayback toggles: it pauses while playing and starts again while paused or
                // idle, so this one action serves as play/pause.
                case "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_PLAY_PAUSE":
                    resumePlayback();
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_PAUSE":
                    pausePlayback();
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_NEXT":
                    playNext();
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_PREVIOUS":
                    playPrevious();
                    break;
                // Moves to the next play mode in enum order, not straight to shuffle.
                case "free.music.offline.music.apps.audio.songs.ACTION_SHUFFLE":
                    cyclePlayMode();
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_SEARCH":
                    ActivityNavigator.openMainTab(this, null);
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_PLAY_PAGE":
                    Intent playIntent = new Intent(this, PlayActivity.class);
                    playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(playIntent);
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_STOP":
                    stop();
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_HEADSET_DIALOG":
                    if (!FreeMusicPlusApplication.getInstance().isActivityStarted() && AppConfig.isHeadsetEnabled()) {
                        showHeadsetPopup();
                    }
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_PROTECT_SERVICE":
                    Logger.info(ProtectService.class.getSimpleName(), " PlayService onStartCommand");
                    // Binds with this service as the ServiceConnection. If that service later
                    // disconnects, onServiceDisconnected starts and binds it again.
                    bindService(new Intent(this, ProtectService.class),
                            this, BIND_IMPORTANT);
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_ALARM_MUSIC_START":
                    startAlarmMusic();
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_ALARM_MUSIC_STOP":
                    stopAlarmMusic();
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_TIMER_CLOSE":
                    // With the end flag set, a playing track finishes and onCompletion then
                    // stops. If nothing is playing, playback stops now and the sleep timer is
                    // cleared. Without the flag, playback stops at once.
                    boolean timerCloseEnd = intent.getBooleanExtra("KEY_TIMER_CLOSE_END", false);
                    if (timerCloseEnd) {
                        stopAfterTimer = isPlaying() && timerCloseEnd;
                        if (!isPlaying()) {
                            stop();
                            SleepTimer.getInstance().reset();
                            SleepTimer.getInstance().cancel();
                        }
                    } else {
                        stop();
                    }
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_TIMER_RESTART":
                    stopAfterTimer = false;
                    break;
                case "free.music.offline.music.apps.audio.songs.ACTION_WIDGET_ENABLE":
                    updateWidget();
                    break;
                // Ignored while a track plays or prepares. The recent-play notification is tried
                // only when the hour is 11, for example at 11:30 but not at 10:59 or 12:00. The
                // reminder check below runs on its own for the same request.
                case "free.music.offline.music.apps.audio.songs.Notification":
                    if (isPlaying() || isPreparing()) {
                        return START_NOT_STICKY;
                    }
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int minute = Calendar.getInstance().get(Calendar.MINUTE);
                    if (hour > 10 && hour < 12) {
                        DaoSession session = DualDbManager.getInstance().getSessionOptionallyCleared(false);
                        PlayListDao playListDao = session.getPlayListDao();
                        final PlayMusicTableDao musicTableDao = session.getPlayMusicTableDao();

                        playListDao.queryBuilder()
                                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                                .rx().unique()
                                .map(new Func1<PlayList, Music>() {
                                    @Override
                                    public Music call(PlayList playList) {
                                        // Rows are sorted by order and then by create time, both
                                        // descending, so the first row is the newest entry in the
                                        // recent-play list.
                                        List<PlayMusicTable> recentLinks = musicTableDao.queryBuilder()
                                                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
                                                .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder,
                                                        PlayMusicTableDao.Properties.PlayMusicCreateTime)
                                                .list();
                                        Music notifyMusic = null;
                                        if (recentLinks != null && recentLinks.size() > 0) {
                                            PlayMusicTable playMusicTable = recentLinks.get(0);
                                            long todayMidnight = TimeUtils.getTodayMidnight().getTime();
                                            // A track is offered only if it was last played after
                                            // today's midnight. Otherwise null passes on to the
                                            // notification step.
                                            if (playMusicTable.getPlayMusicCreateTime() > todayMidnight) {
                                                notifyMusic = playMusicTable.getMusic();
                                            }
                                        }
                                        return notifyMusic;
                                    }
                                }).map(new Func1<Music, Music>() {
                            @Override
                            public Music call(Music music) {
                                // Runs on the io scheduler before the result moves to the main
                                // thread, and passes the track through unchanged.
                                MusicUtils.loadOnlineMusic(PlayService.this);
                                return music;
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                .subscribe(new SimpleSubscriber<Music>() {
                                    @Override
                                    public void onNext(Music music) {
                                        super.onNext(music);
                                        NotificationFactory.getInstance()
                                                .create(new PlayNotificationTask(PlayService.this, music)).show(2);
                                        PreferenceUtils.putLong("last_notification", System.currentTimeMillis());
                                    }
                                });

                    }
                    // Runs whether or not the hour-11 branch ran, so one request can post both
                    // notifications.
                    boolean should = AlarmReceiver.isNotifyTime(hour, minute);
                    if (should) {
                        NotificationFactory.getInstance().create(new ReminderNotification(getApplicationContext())).show(2);
                        PreferenceUtils.putLong("last_notification", System.currentTimeMillis());
                    }
                    break;
                case "free.music.offline.music.apps.audio.songs.INNER_ADS_CLOSED":
                    // Shows the float-switch dialog that pauseForFloat held back while an ad
                    // activity was open.
                    if (pendingAdsClose) {
                        PermissionDialogs.getInstance().showFloatSwitchDialog((Context) this);
                        pendingAdsClose = false;
                    }
                    break;
                default:
                    break;
            }

            // Runs after the action switch for any action, when the start came from the widget.
            if ("widget".equals(intent.getStringExtra("come_from"))) {
                EventTracker.trackKeyValue(getApplicationContext(), "微件", "点击入口", "微件使用次数");
            }
        }
        return START_NOT_STICKY;
    }

    // 初始化播放列表
    public void initSettings() {
        DaoSession session = DualDbManager.getInstance().getSession();
        PlayListDao playListDao = session.getPlayListDao();
        final PlayMusicTableDao musicTableDao = session.getPlayMusicTableDao();

        playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                .rx().unique()
                .flatMap(new Func1<PlayList, Observable<PlayMusicTable>>() {
                    @Override
                    public Observable<PlayMusicTable> call(final PlayList playList) {
                        // 最后播放的列表
                        playingListId = playList.getPlayingListId();
                        return musicTableDao
                                .queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()))
                                .orderDesc(PlayMusicTableDao.Properties.PlayMusicOrder,
                                        PlayMusicTableDao.Properties.PlayMusicCreateTime)
                                .rx().oneByOne();
                    }
                }).onBackpressureBuffer().filter(new Func1<PlayMusicTable, Boolean>() {
            @Override
            public Boolean call(PlayMusicTable playMusicTable) {
                // Deleting the orphan row as a side effect keeps the recent-play list from holding
                // links to tracks that are gone.
                Boolean has = true;
                if (playMusicTable.getMusic() == null) {
                    musicTableDao.delete(playMusicTable);
                    has = false;
                }
                return has;
            }
        }).map(new Func1<PlayMusicTable, Music>() {
            @Override
            public Music call(PlayMusicTable playMusicTable) {
                Music music = playMusicTable.getMusic();
                music.playListId = playingListId;
                return music;
            }
        }).buffer(500).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musics) {
                        playList.addAll(musics);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (!playList.isEmpty()) {
                            // The queue is not empty here, so restoreSavedPosition always leaves
                            // currentIndex on a valid entry and the get below cannot go out of
                            // range.
                            restoreSavedPosition();
                            currentMusic = playList.get(currentIndex);
                            MusicNotificationManager2.getInstance().showPaused(currentMusic);
                            updateWidget();
                        }
                        // Listeners hear that loading has finished even when the restored queue is
                        // empty.
                        for (PlayServiceListener listener : playerListeners) {
                            listener.onPlayListLoaded();
                        }
                    }
                });
    }

    public void addPlaylistListener(PlayListSource.FavoriteChangeListener listener) {
        if (listener != null && !playlistListeners.contains(listener)) {
            playlistListeners.add(listener);
        }
    }

    public void removePlaylistListener(PlayListSource.FavoriteChangeListener listener) {
        if (playlistListeners.contains(listener)) {
            playlistListeners.remove(listener);
        }
    }

    public void addPlayerListener(PlayServiceListener listener) {
        if (listener != null && !playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public void removePlayerListener(PlayServiceListener listener) {
        if (playerListeners.contains(listener)) {
            playerListeners.remove(listener);
        }
    }

    public void addStatusListener(PlayServiceListener.MusicServiceListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeStatusListener(PlayServiceListener.MusicServiceListener listener) {
        if (statusListeners.contains(listener)) {
            statusListeners.remove(listener);
        }
    }

    /**
     * With an empty queue this only starts a one-time load of local music and returns; playList
     * then calls back here once the queue is filled. Otherwise the index wraps: with 5 tracks, 5
     * or more becomes 0 and any negative value becomes 4. The chosen track's id is saved for
     * restoreSavedPosition, and recordPlay starts it.
     */
    public void playAt(int which) {
        if (playList.isEmpty()) {
            if (!loadingPlaylist) {
                loadingPlaylist = true;
                // Cleared so the tracks of an earlier load are not played together with this one.
                loadedList.clear();

                MusicUtils.observeLocalMusic(getApplicationContext())
                        .subscribe(new SimpleSubscriber<List<Music>>() {
                            @Override
                            public void onNext(List<Music> musics) {
                                super.onNext(musics);
                                if (musics != null && musics.size() > 0) {
                                    loadedList.addAll(musics);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                if (loadedList.size() > 0) {
                                    playList(loadedList);
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            R.string.play_list_is_empty, Toast.LENGTH_SHORT).show();
                                }

                                loadingPlaylist = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // An error still ends in onCompleted, so loadingPlaylist is reset
                                // and whatever was loaded is played, or the empty-list toast is
                                // shown.
                                onCompleted();
                            }
                        });
            }
            return;
        }

        EventBusManager.getInstance().post(new EmptyTag());

        if (which < 0) {
            which = playList.size() - 1;
        } else if (which >= playList.size()) {
            which = 0;
        }
        currentIndex = which;

        final Music music = playList.get(currentIndex);
        if (music.getMusicId() != null) {
            PreferenceUtils.saveCurrentMusicId(music.getMusicId());
        }
        savePlayListId(music);
        recordPlay(music);
    }

    /**
     * The source's list id takes precedence; only a queue without a source falls back to the id
     * stored on the track.
     */
    private void savePlayListId(Music music) {
        if (playlistSource != null) {
            PreferenceUtils.savePlayingListId(playlistSource.getPlayListId());
        } else {
            PreferenceUtils.savePlayingListId(music.playListId);
        }
    }

    /**
     * Records the play and starts the track. The recent-play upsert runs on io: an existing row
     * gets a new create time, or a new row is inserted, and the result picks the add or update
     * event. Non-video tracks, and all tracks when videoEnabled is set, start with their play path
     * at once. Otherwise startAt runs with no path to put the state in PREPARING, and the video
     * path is fetched asynchronously.
     */
    void recordPlay(final Music music) {
        // Queues the float check 500 ms later, so a video that may not play in the current float
        // mode is paused soon after it starts.
        scheduleRefresh();
        final DaoSession session = DualDbManager.getInstance().getSession();
        session.getPlayListDao()
                .queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.RECENT_PLAY.ordinal()))
                .rx().unique()
                .map(new Func1<PlayList, Boolean>() {
                    @Override
                    public Boolean call(PlayList playList) {
                        // 保存歌曲信息
                        MusicUtils.saveMusicIfNew(music);
                        // 歌曲播放记录
                        PlayMusicTableDao musicTableDao = session.getPlayMusicTableDao();
                        PlayMusicTable exist = musicTableDao
                                .queryBuilder()
                                .where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId()),
                                        PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                                .unique();
                        boolean isNewTable = false;
                        if (exist == null) {
                            // A new row links the track to the recent-play list and stamps it with
                            // the current time.
                            musicTableDao.insert(
                                    new PlayMusicTable(null, playList.getPlayListId(),
                                            0L,
                                            System.currentTimeMillis(),
                                            music.getMusicId(), 0L, 0L));
                            isNewTable = true;
                        } else {
                            exist.setPlayMusicCreateTime(System.currentTimeMillis());
                            musicTableDao.update(exist);
                        }
                        return isNewTable;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicEvent<Boolean>() {
                    @Override
                    public void onNext(Boolean isNewTable) {
                        super.onNext(isNewTable);
                        postEvent(isNewTable ? "RECENT_PLAY_ADD_EVENT" : "RECENT_PLAY_UPDATE_EVENT");
                    }
                });

        if (music.getMusicType() != Music.MusicType.LOCAL) {
            if (music.isDownloaded(getApplicationContext())) {
                EventTracker.trackKeyValue(getApplicationContext(), "播放喜欢音乐", "点击入口", "播放喜欢音乐的次数");
            }
        }

        String source;
        switch (music.getMusicType()) {
            case VIDEO:
                source = "YT音乐";
                break;
            case ONLINE:
                source = "SC音乐";
                break;
            default:
                source = "本地音乐";
                break;
        }
        EventTracker.trackKeyValue(getApplicationContext(), "播放歌曲来源", "点击入口", source);

        currentMusic = music;

        if (videoEnabled || currentMusic.getMusicType() != Music.MusicType.VIDEO) {
            startAt(music, music.getMusicPlayPath(this));
        } else {
            startAt(currentMusic, null);
            // load video path asyncly and start
            if (pathSubscription != null && !pathSubscription.isUnsubscribed()) {
                pathSubscription.unsubscribe();
            }
            pathSubscription = music.getYouTubePath(this, new ValueSubscriber<String>(music) {
                @Override
                public void onNext(String path) {
                    super.onNext(path);
                    // The check compares object identity, so a path that arrives after the user
                    // moved to another track is dropped.
                    if (getValue() == currentMusic) {
                        startAt(currentMusic, path);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);

                    // Depends on the cause: MusicFetchException removes the track for good through
                    // skipBrokenMusic, no connection stops playback with a toast, and any other
                    // error moves on to the next track.
                    if (getValue() == currentMusic) {
                        if (e instanceof MusicFetchException) {
                            skipBrokenMusic();
                        } else if (!NetworkUtils.isConnected(getApplicationContext())) {
                            stop();
                            Toast.makeText(getApplicationContext(),
                                    R.string.online_config_load_error, Toast.LENGTH_SHORT).show();
                        } else {
                            playNext();
                        }
                    }
                }

            });
        }
        // Counted once for each recordPlay, including video tracks whose path has not arrived yet.
        PreferenceUtils.putInt("score_play_count", PreferenceUtils.getInt("score_play_count", 0) + 1);
    }

    /**
     * Hides the float player for non-video tracks and schedules it for video or no track, pauses
     * every player, picks the one for this track, and sets the data source only for a non-empty
     * path. The state becomes PREPARING either way, so a video with no path yet shows as preparing
     * until the lookup calls back. IOException skips the track; IllegalStateException rebuilds
     * both players and runs recordPlay again. SecurityException is only printed, and the steps
     * after the throw are skipped.
     */
    private void startAt(Music music, String path) {
        try {
            if (currentMusic != null && currentMusic.getMusicType() != Music.MusicType.VIDEO) {
                FloatPlayerManager.getInstance().scheduleHide();
            } else {
                FloatPlayerManager.getInstance().scheduleShow();
            }

            pausePlayers();
            selectPlayer(currentMusic);
            if (!TextUtils.isEmpty(path)) {
                // A new source starts out not buffering, so resumePlayback does not read an old
                // flag.
                mBufferIng = false;
                getActivePlayer().setDataSource(path);
                getActivePlayer().prepareAsync();

                PlayStatistics.recordTotalPlay();
            }
            playerState = PlayerState.STATE_PREPARING;
            notifyMusicChanged(music);
            VideoLoadTimer.getInstance().startTiming(currentMusic);

            prepareOnline(music);

            MusicNotificationManager2.getInstance().showPlaying(music);
            updateWidget();

            // The progress timer is given the new track and the queue size before the refresh.
            progressTimer.setMusic(currentMusic, playList.size());
            progressTimer.refresh();

            if (AppConfig.isUpdateNeeded(this)) {
                if (!NetworkUtils.isConnected(this)) {
                    EventTracker.trackKeyValue(getApplicationContext(), "断网播放(线下)", "点击入口", "断网后播放缓存音乐的人数");
                }
                EventTracker.trackKeyValue(getApplicationContext(), "总的音乐播放(线下)", "点击入口", "总的音乐播放的人数");
            }

            // Runs after the data source is set, so a streamed track that the Wi-Fi-only setting
            // forbids is paused as soon as it starts preparing.
            checkNetworkPlayback();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            skipBrokenMusic();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            initAudioPlayer();
            // The audio effects follow the new player's session.
            initVideoPlayer();
            recordPlay(currentMusic);
        }
    }

    /**
     * onlineReady is true only for an ONLINE track that onlineLoader agrees to track.
     * playCacheHelper is told of the track only then, and only if it exists.
     */
    private void prepareOnline(Music music) {
        if (music == null || music.getMusicType() != Music.MusicType.ONLINE) {
            onlineReady = false;
        } else {
            if (onlineLoader != null) {
                onlineReady = onlineLoader.shouldJudge(getApplicationContext());
                if (onlineReady) {
                    onlineLoader.onMusicChanged(music, getApplicationContext());
                }
            }
            if (playCacheHelper != null && onlineReady) {
                playCacheHelper.onMusicChanged(music, getApplicationContext());
            }
        }
    }

    private void notifyMusicChanged(Music music) {
        if (music != null) {
            for (PlayServiceListener listener : playerListeners) {
                listener.onMusicChanged(music);
            }
        }
    }

    /**
     * Code 701 sets the buffering flag and 702 clears it; every other code leaves it alone.
     * Listeners get the callback only while the state is not IDLE. The method always returns true.
     */
    @Override
    public boolean onInfo(Player mp, int what, int extra) {
        switch (what) {
            case 701:
                mBufferIng = true;
                break;

            case 702:
                mBufferIng = false;
                break;
        }

        if (!isIdle()) {
            for (PlayServiceListener listener : playerListeners) {
                listener.onInfo(mp, what, extra);
            }
        }

        return true;
    }

    @Override
    public void onPrepared(Player mp) {
        if (isPreparing() || isPaused()) {
            VideoLoadTimer.getInstance().finishTiming(currentMusic);

            for (PlayServiceListener listener : playerListeners) {
                listener.onPrepared();
            }
        }
    }

    @Override
    public void onBufferingUpdate(Player mp, int percent) {
        for (PlayServiceListener listener : playerListeners) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void resumePlayback() {

        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            if (!mBufferIng || getCurrentPosition() != 0) {
                pause();
            }
        } else if (isPaused()) {
            if (canPlayNow()) {
                // 检查视频播放条件
                if (!checkNetworkPlayback()) {
                    if (canShowFloat()) {
                        startAlarmMusicPause();
                        EventBusManager.getInstance().post(new EmptyTag());
                    }
                    scheduleRefresh();
                }
            }
        } else {
            if (canPlayNow()) {
                playAt(getCurrentIndex());
            }
        }
    }

    /**
     * Starts the player only while preparing or paused, and only once audio focus is granted. Any
     * open play interval is added to the total before a new one begins.
     */
    void startAlarmMusicPause() {
        if ((isPreparing() || isPaused()) && mediaController.requestFocus()) {
            accumulatePlayTime();
            playStartTime = System.currentTimeMillis();
            getActivePlayer().start();
        }
    }

    public void pause() {
        pauseInternal(false);
    }

    /**
     * Cancels a pending video-path lookup so it cannot start the track later. A playing track is
     * paused and its time counted; a preparing one falls back to IDLE. fromErrorDialog set to true
     * skips the paused notification. The online helpers are reset only while onlineReady is set.
     */
    private void pauseInternal(boolean fromErrorDialog) {
        if (getActivePlayer() != null) {
            if (pathSubscription != null && !pathSubscription.isUnsubscribed()) {
                pathSubscription.unsubscribe();
            }

            if (isPlaying()) {
                getActivePlayer().pause();
                accumulatePlayTime();
                playerState = PlayerState.STATE_PAUSE;
            } else if (isPreparing()) {
                playerState = PlayerState.STATE_IDLE;
            }
            notifyPlayPaused(fromErrorDialog);

            // 提交在线播放行为
            if (onlineReady) {
                if (onlineLoader != null) {
                    onlineLoader.reset();
                }
                if (playCacheHelper != null) {
                    playCacheHelper.reset();
                }
            }
        }
    }

    public void stop() {
        stopPlayback(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Hides the float player every time, but the rest runs only when not idle. pauseInternal runs
     * first, so listeners get onPaused before onStopped, and the release flag is passed on as
     * fromErrorDialog. The MSG_STOP_SERVICE it queues later finds the state IDLE and does nothing.
     */
    public void stopPlayback(boolean release) {
        FloatPlayerManager.getInstance().scheduleHide();
        if (!isIdle()) {
            pauseInternal(release);
            resumeOnFloat = false;
            pausedForVideoFloat = false;
            pausedForAlarm = false;
            releasePlayers();
            playerState = PlayerState.STATE_IDLE;

            for (PlayServiceListener listener : playerListeners) {
                listener.onStopped();
            }
        }
    }

    /**
     * Adds the open interval to the stored total. Example: a stored 10000 ms and a start 3000 ms
     * ago give 13000 ms. A backwards clock change counts as 0, and resetting playStartTime to -1
     * stops a second call from counting the same interval again.
     */
    public void accumulatePlayTime() {
        if (playStartTime > 0) {
            long saved = PreferenceUtils.getLong("PREFS_KEY_MUSIC_PLAY_TIME", 0L);
            long cur = System.currentTimeMillis() - playStartTime;
            if (cur < 0) {
                cur = 0;
            }
            PreferenceUtils.putLong("PREFS_KEY_MUSIC_PLAY_TIME", cur + saved);
            playStartTime = -1;
        }
    }

    /**
     * Does nothing for an empty queue or when canPlayNow refuses. SHUFFLE picks any index, which
     * may be the current one; SINGLE replays the current index. Otherwise the next index is
     * played. Example with 10 tracks at index 9: next is 10, and if the source has more, tracks
     * are loaded and index 10 plays; if not, playAt wraps 10 to 0.
     */
    public void playNext() {

        if (!playList.isEmpty()) {
            if (!canPlayNow()) {
                return;
            }

            switch (playMode) {
                case SHUFFLE:
                    Random random = new Random();
                    currentIndex = random.nextInt(playList.size());
                    playAt(currentIndex);
                    break;

                case SINGLE:
                    playAt(currentIndex);
                    break;
                default:
                    final int next = currentIndex + 1;
                    if (playList.size() == next && hasMorePlaylist()) {
                        loadPlaylistAsync(new Runnable() {
                            @Override
                            public void run() {
                                playAt(next);
                            }
                        });
                    } else {
                        playAt(next);
                    }
                    break;
            }
        }
    }

    /**
     * The default branch passes currentIndex - 1, and playAt wraps -1 to the last track, so
     * previous from the first track goes to the end.
     */
    public void playPrevious() {
        if (!playList.isEmpty()) {
            if (!canPlayNow()) {
                return;
            }

            switch (playMode) {
                case SHUFFLE:
                    Random random = new Random();
                    currentIndex = random.nextInt(playList.size());
                    playAt(currentIndex);
                    break;

                case SINGLE:
                    playAt(currentIndex);
                    break;

                default:
                    playAt(currentIndex - 1);
                    break;
            }
        }
    }

    /**
     * Matches with music.equals, the same test List.indexOf applies, and returns -1 when nothing
     * matches.
     */
    public int indexOfMusic(List<Music> list, Music music) {
        for (int i = 0; i < list.size(); i++) {
            if (music.equals(list.get(i))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Inserts at currentIndex, before the current track, or at 0 when there is no current track or
     * it is the last one, and then plays the inserted track. Example: [A,B,C] with current 1 gives
     * [A,X,B,C] and plays X at index 1; with current 2 it gives [X,A,B,C].
     */
    public void insertNext(Music music) {
        if (music != null) {
            int index = 0;
            if (currentIndex >= 0 && currentIndex < playList.size() - 1) {
                index = currentIndex;
            }
            playList.add(index, music);
            currentIndex = playList.indexOf(music);
            playOrUpdate(currentIndex);
        }
    }

    /**
     * Inserts after the current track. playOrUpdate keeps a playing current track running. With
     * currentIndex -1, X goes to index 0 and playOrUpdate clamps to 0, so X plays. A copy already
     * queued (other than the current track) moves there: [A,B,X] with current 0 gives [A,X,B].
     */
    public void insertAfterCurrent(Music music) {
        if (music != null) {
            int queued = indexOfMusic(playList, music);
            if (queued >= 0 && queued != currentIndex) {
                playList.remove(queued);
                // An earlier copy was removed, so the current track moved down one place and the
                // index follows it. Example: [X,A,B] with current 2 becomes [A,B] with current 1,
                // and X is added at index 2.
                if (queued < currentIndex) {
                    currentIndex--;
                }
            }
            int index = 0;
            if (currentIndex >= 0 && currentIndex <= playList.size() - 1) {
                index = currentIndex + 1;
            }
            playList.add(index, music);
            playOrUpdate(currentIndex);
        }
    }

    /**
     * Inserts the whole collection right after the current track without moving currentIndex.
     * Example: [A,B] with current 0 and [X,Y] gives [A,X,Y,B], and A keeps playing if it was. With
     * currentIndex -1 the items go to the front, and playOrUpdate clamps -1 to 0, so X plays.
     */
    public void addAllAfterCurrent(Collection<Music> list) {
        if (list != null && list.size() > 0) {
            int index = 0;
            if (currentIndex >= 0 && currentIndex <= playList.size() - 1) {
                index = currentIndex + 1;
            }

            playList.addAll(index, list);
            playOrUpdate(currentIndex);
        }
    }

    /**
     * Both wrappers pass a null source, so the queue cannot grow through loadPlaylistAsync
     * afterwards.
     */
    public void playList(List<Music> list) {
        playListAt(list, 0);
    }

    public void playListAt(List<Music> list, final int index) {
        playFromSource(null, list, index);
    }

    /**
     * Replaces the queue and cancels any earlier load first. A non-empty list is copied in and
     * played from index. An empty list with a source clears the queue and loads it asynchronously;
     * if that load leaves the queue empty, the state goes back to IDLE. An empty list without a
     * source leaves the queue as it was, but the source is still reset.
     */
    public void playFromSource(PlayListSource source, List<Music> list, final int index) {
        playlistSource = source;
        cancelLoadSubscription();

        if (list != null && list.size() > 0) {
            playList.clear();
            playList.addAll(list);
            playOrUpdate(index);
        } else if (playlistSource != null) {
            playList.clear();
            loadPlaylistAsync(new Runnable() {
                @Override
                public void run() {
                    if (playList.isEmpty()) {
                        playerState = PlayerState.STATE_IDLE;
                        return;
                    }
                    playOrUpdate(index);
                }
            });
        }
    }

    private void cancelLoadSubscription() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    /**
     * Every caller in this class puts at least one track in the queue first, so the get cannot
     * fail. Out-of-range indexes become 0: with 3 tracks, 5 and -1 both give 0. A different track,
     * or one that is paused or idle, is started through playAt. The same track while playing or
     * preparing keeps running, and only its list id changes if it now comes from another list.
     */
    private void playOrUpdate(int index) {
        if (playList.size() <= index) {
            index = 0;
        }
        if (index <= 0) {
            index = 0;
        }

        Music music = playList.get(index);
        if (!isCurrent(music)) {
            playAt(index);
        } else if (playList.size() > index) {
            music = playList.get(index);

            if (music != null && currentMusic != null && music.equals(currentMusic)
                    && !TextUtils.equals(music.playListId, currentMusic.playListId)) {
                currentMusic.playListId = music.playListId;
                savePlayListId(currentMusic);
                notifyMusicChanged(currentMusic);
            }
        }
    }

    /**
     * A paused or idle match does not count, so playOrUpdate starts such a track again.
     */
    private boolean isCurrent(Music music) {
        return music != null && (isPlaying() || isPreparing()) && currentMusic != null && currentMusic.equals(music);
    }

    /**
     * Removing another track only recomputes the index. Removing the current one while paused or
     * idle selects the track before it. Example: [A,B,C] with current B at 1 becomes [A,C], and A
     * is selected. While playing, the index drops to 0 and playNext moves to 1, so C plays, the
     * track that followed B.
     */
    public void removeMusic(Music music) {
        if (music != null && playList.contains(music)) {
            playList.remove(music);
            if (playList.isEmpty()) {
                clearPlaylist();
            } else if (currentMusic != null) {
                if (currentMusic.equals(music)) {
                    currentIndex -= 1;
                    if (!isPlaying() && !isPreparing()) {
                        if (currentIndex < 0 || currentIndex > playList.size()) {
                            currentIndex = 0;
                        }
                        currentMusic = playList.get(currentIndex);
                        notifyMusicChanged(currentMusic);
                    } else {
                        // play next song, current will be removed
                        playNext();
                    }
                } else {
                    currentIndex = playList.indexOf(currentMusic);
                }
            }
        }
    }

    /**
     * The queue is cleared before stop, and the index and track are reset after it, so the paused
     * notification and widget refresh inside stop still see the old track.
     */
    public void clearPlaylist() {
        playList.clear();
        stop();
        currentIndex = -1;
        currentMusic = null;

        notifyPlaylistLoadedCleared();
        updateWidget();
    }

    private void notifyPlaylistLoadedCleared() {
        PreferenceUtils.saveLastMusicId(Long.MIN_VALUE);
        for (PlayServiceListener listener : playerListeners) {
            listener.onPlayListCleared();
        }
    }

    /**
     * Ignored while idle or preparing. Listeners get the requested position, not one read back
     * from the player.
     */
    public void seekTo(int pos) {
        if (isPlaying() || isPaused()) {
            getActivePlayer().seekTo(pos);
            progressTimer.refresh();
            for (PlayServiceListener listener : playerListeners) {
                listener.onProgressChanged(pos);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return playerState == PlayerState.STATE_PLAYING;
    }

    public boolean isPaused() {
        return playerState == PlayerState.STATE_PAUSE;
    }

    @Override
    public boolean isPreparing() {
        return playerState == PlayerState.STATE_PREPARING;
    }

    public boolean isIdle() {
        return playerState == PlayerState.STATE_IDLE;
    }

    public PlayerState getPlayerState() {
        return playerState;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Music getCurrentMusic() {
        return this.currentMusic;
    }

    /**
     * Returns the live queue, so any change a caller makes is a change to the service's queue.
     */
    public List<Music> getPlayList() {
        return playList;
    }

    /**
     * Looks up the saved track id and falls back to index 0 when it is not found. The queue must
     * not be empty, because the index is used to read a track; initSettings calls this only after
     * that check.
     */
    public void restoreSavedPosition() {
        long musicId = PreferenceUtils.getCurrentMusicId();
        int index = 0;
        for (int i = 0; i < playList.size(); i++) {
            Music music = playList.get(i);
            if (music.getMusicId() == musicId) {
                index = i;
                break;
            }
        }
        currentIndex = index;
        PreferenceUtils.saveCurrentMusicId(playList.get(currentIndex).getMusicId());
        savePlayListId(playList.get(currentIndex));
    }

    /**
     * Returns 0 while idle or preparing, because the player is only asked in the playing and
     * paused states.
     */
    public int getCurrentPosition() {
        if (isPlaying() || isPaused()) {
            return getActivePlayer().getCurrentPosition();
        }

        return 0;
    }

    @Override
    public void onDestroy() {
        mediaController.abandonFocus();
        progressTimer.release();
        MusicNotificationManager2.getInstance().cancel(true);
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        super.onDestroy();

        AlarmScheduler.cancelAlarm(this);
        unregisterReceivers();

        if (onlineLoader != null) {
            onlineReady = false;
            onlineLoader.reset();
            onlineLoader = null;
        }
        if (playCacheHelper != null) {
            playCacheHelper.reset();
            playCacheHelper = null;
        }
        try {
            unbindService(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        Logger.info(TAG2, " PlayService onDestroy");
    }

    @Override
    public boolean onError(Player mp, int what, int extra) {
        accumulatePlayTime();
        if (-1010 == extra || -1007 == extra) {
            skipBrokenMusic();
        } else {
            // Other errors only drop the track from the in-memory list.
            boolean removed = playList.remove(currentMusic);
            if (!NetworkUtils.isConnected(getApplicationContext())) {
                stop();
                Toast.makeText(getApplicationContext(),
                        R.string.online_config_load_error, Toast.LENGTH_SHORT).show();
            } else {
                // currentIndex steps back one, so playNext plays the track that moved into its
                // place.
                if (removed && playMode != PlayMode.SINGLE) {
                    currentIndex--;
                }
                playNext();
            }
        }

        return true;
    }

    @Override
    public void onReady() {
        super.onReady();
        if (!isPlaying() && currentMusic != null) {
            playerState = PlayerState.STATE_PLAYING;
            if (currentMusic.getMusicType() == Music.MusicType.VIDEO &&
                    currentMusic.getDuration() == 100L
                    && getActivePlayer().getDuration() > 0) {
                currentMusic.setDuration(getActivePlayer().getDuration());
                DualDbManager.getInstance().getSession().getMusicDao()
                        .rx().update(currentMusic).subscribe(new SimpleSubscriber());
            }

            // play float video
            if (!FloatPlayerManager.getInstance().isFloatAdded()) {
                FloatPlayerManager.getInstance().scheduleShow();
            }

            MusicNotificationManager2.getInstance().showPlaying(currentMusic);
            updateWidget();
            progressTimer.refresh();
            for (PlayServiceListener listener : playerListeners) {
                listener.onPlaying();
            }

            if (onlineReady && getCurrentPosition() == 0) {
                if (onlineLoader != null) {
                    onlineLoader.setStartTime(System.currentTimeMillis());
                }
                if (playCacheHelper != null) {
                    playCacheHelper.setStartTime(System.currentTimeMillis());
                }
            }
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        if (!isPaused() && currentMusic != null) {
            playerState = PlayerState.STATE_PAUSE;
            notifyPlayPaused(false);
        }
    }

    /**
     * Each pause schedules the 60-second stop check again, so the minute counts from the latest
     * pause.
     */
    private void notifyPlayPaused(boolean fromErrorDialog) {
        for (PlayServiceListener listener : playerListeners) {
            listener.onPaused();
        }
        if (!fromErrorDialog) {
            MusicNotificationManager2.getInstance().showPaused(currentMusic);
        }
        updateWidget();
        progressTimer.refresh();
        mHandler.removeMessages(MSG_STOP_SERVICE);
        mHandler.sendEmptyMessageDelayed(MSG_STOP_SERVICE, 60 * 1000);
    }

    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        for (PlayServiceListener listener : playerListeners) {
            listener.onProgressChanged(getActivePlayer().getCurrentPosition());
        }
    }

    /**
     * 跳过坏音乐
     */
    private void skipBrokenMusic() {
        playList.remove(currentMusic);
        Observable.just(currentMusic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Music, Music>() {
                    @Override
                    public Music call(Music music) {
                        music.deleteCached(getApplicationContext());

                        DualDbManager.getInstance().getSession().getMusicDao().delete(music);
                        DaoSession session = DualDbManager.getInstance().getSession();
                        PlayMusicTableDao musicTableDao = session.getPlayMusicTableDao();
                        List<PlayMusicTable> musicLinks = musicTableDao.queryBuilder()
                                .where(PlayMusicTableDao.Properties.MusicId.eq(music.getMusicId()))
                                .list();
                        musicTableDao.deleteInTx(musicLinks);

                        return music;
                    }
                }).subscribe(new MusicEvent<Music>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onCompleted();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (playList.size() <= 0) {
                    clearPlaylist();
                } else {
                    // The index steps back because playNext adds one. Example: at index 3 it
                    // becomes 2, and playNext plays the item that moved into 3; at index 0 it
                    // becomes -1, and playNext plays the item that moved into 0. SINGLE replays
                    // the index as it is, which holds that item already.
                    if (playMode != PlayMode.SINGLE) {
                        currentIndex--;
                    }
                    playNext();
                    for (PlayServiceListener listener : playerListeners) {
                        listener.onMusicSkipped();
                    }
                }
            }
        });
    }

    /**
     * Wi-Fi state changes re-check streaming 4 s after the last one; network state changes run the
     * sync and offline check 5 s after the last one.
     */
    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                mHandler.removeMessages(MSG_CHECK_NETWORK);
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, 4000);
            } else if (TextUtils.equals(action, WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                mHandler.removeMessages(MSG_DELAY_SPEED_TEST);
                mHandler.sendEmptyMessageDelayed(MSG_DELAY_SPEED_TEST, 5000);
            }
        }
    }

    /**
     * The close-system-dialogs reason tells the home key apart from the recent-apps key. A home
     * press switches the float player to FLOAT mode after 160 ms.
     */
    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        private boolean skipNextHome;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    // a home press right after the recent apps key is ignored
                    if (skipNextHome) {
                        skipNextHome = false;
                    } else {
                        mHandler.removeMessages(MSG_SHOW_FLOAT_AD);
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_FLOAT_AD, 160);
                    }
                } else if (TextUtils.equals(SYSTEM_DIALOG_REASON_RECENT_APPS, reason)) {
                    FloatPlayerManager.getInstance().setDisplayMode(AdStyle.FLOAT);
                    // Recent-apps switches to FLOAT right away and marks the next home reason to
                    // be skipped, since that one already got the switch.
                    skipNextHome = true;
                }
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if ("PLAY_MODE".equals(key)) {
            playMode = PlayMode.fromIndex(PreferenceUtils.getPlayMode());
            Toast.makeText(this, getString(playMode.titleResId), Toast.LENGTH_SHORT).show();

            for (PlayServiceListener listener : playerListeners) {
                listener.onPlayModeChanged(playMode);
            }
            updateWidget();
        } else if ("VIDEO_WIFI_ONLY".equals(key)) {
            checkNetworkPlayback();
        } else if ("settings_float_window_key".equals(key)) {
            if (AppConfig.isFloatWindowEnabled()) {
                if (resumeOnFloat) {
                    resumePlayback();
                    resumeOnFloat = false;
                }
            } else if (isPlaying() || isPreparing()) {
                mHandler.removeMessages(MSG_UPDATE_FLOAT);
                pauseForFloat(false);
            }
        }
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * Wraps past the last mode: with three modes, ordinal 2 becomes 0. It only writes the
     * preference; the mode changes when onSharedPreferenceChanged reads it back.
     */
    public void cyclePlayMode() {
        int index = playMode.ordinal();
        PlayMode[] modes = PlayMode.values();
        if (++index >= modes.length) {
            index = 0;
        }
        PreferenceUtils.setPlayMode(index);
    }

    @Override
    public void onCompletion(Player mp) {
        PlayStatistics.recordCompletePlay();
        accumulatePlayTime();
        if (stopAfterTimer) {
            // stop to sleep when current music completed
            stopAfterTimer = false;
            SleepTimer.getInstance().cancel();
            SleepTimer.getInstance().reset();
            stop();
        } else {
            playNext();
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.info(ProtectService.class.getSimpleName(), "PlayService onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.info(ProtectService.class.getSimpleName(), "PlayService onServiceDisconnected");
        try {
            startService(new Intent(this, ProtectService.class));
            bindService(new Intent(this, ProtectService.class), this, BIND_IMPORTANT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses one MusicState object and counts preparing as playing. The broadcast is sent only
     * when at least one widget of this provider exists.
     */
    protected void updateWidget() {
        Intent intent = new Intent(this, MusicWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        if (musicState == null) {
            musicState = new MusicState();
        }
        musicState.setMusic(currentMusic);
        musicState.setPlaying(isPlaying() || isPreparing());
        musicState.setPlayModeEnum(playMode);
        intent.putExtra("WIDGET_STATE", musicState);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(new ComponentName(this,
                MusicWidgetProvider.class));
        if (ids != null && ids.length > 0) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);

            // 发送广播的时候，以Intent的形式传递
            sendBroadcast(intent);
        }
    }

    /**
     * Returns 0 while idle or preparing, because the player is only asked once it has started.
     */
    public int getDuration() {
        if (!isIdle() && !isPreparing()) {
            return getActivePlayer().getDuration();
        }

        return 0;
    }

    /**
     * Snapshot of the full queue, taken while videos are hidden. Showing them again replaces the
     * queue with this snapshot, so changes made while they were hidden are lost.
     */
    private final List<Music> hiddenVideoBackup = new ArrayList<>();
    private final List<Music> videoList = new ArrayList<>();
    /**
     * Collects the results of the local-music load that playAt starts for an empty queue.
     */
    private ArrayList<Music> loadedList = new ArrayList<>();

    @Override
    public void hideVideos(boolean b) {
        boolean showing = false;
        if (b) {
            if (playList.size() <= 0) {
                return;
            }

            showing = pauseForVideoFloat();

            videoList.clear();
            for (int i = 0; i < playList.size(); i++) {
                final Music music = playList.get(i);
                if (music.getMusicType() == Music.MusicType.VIDEO) {
                    videoList.add(music);
                }
            }

            if (videoList.size() <= 0) {
                return;
            }
            hiddenVideoBackup.clear();
            hiddenVideoBackup.addAll(playList);

            playList.removeAll(videoList);
        } else {
            if (hiddenVideoBackup.size() <= 0) {
                return;
            }

            playList.clear();
            playList.addAll(hiddenVideoBackup);
            hiddenVideoBackup.clear();
        }
        if (currentMusic != null) {
            currentIndex = playList.indexOf(currentMusic);
            if (currentIndex < 0) {
                currentIndex = 0;
            }
        }
        if (showing && playList.size() > 0) {
            playAt(currentIndex);
        }
    }

    /**
     * Pauses only a video that is playing or preparing. It marks the pause for resumeAfterFloat,
     * shows the tip, and returns true only when it paused.
     */
    public boolean pauseForVideoFloat() {
        boolean paused = false;
        if (currentMusic != null && currentMusic.getMusicType() == Music.MusicType.VIDEO
                && (isPlaying() || isPreparing())) {
            paused = true;
            pausePlayback();
            pausedForVideoFloat = true;
            PermissionDialogs.getInstance().showYoutubePauseTips(this);
        }

        return paused;
    }

    /**
     * Restarts the 500 ms delay, so only the last of several quick calls runs the float check.
     */
    public void scheduleRefresh() {
        mHandler.removeMessages(MSG_UPDATE_FLOAT);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_FLOAT, 500);
    }

    /**
     * Does nothing when the float mode allows the track. Otherwise it remembers active playback
     * for a later resume, hides the float player and pauses. With showDialog, it shows the switch
     * dialog now, or defers it while an ad activity is open.
     */
    public void pauseForFloat(boolean showDialog) {
        if (!canShowFloat()) {
            if (isPlaying() || isPreparing()) {
                resumeOnFloat = true;
            }
            FloatPlayerManager.getInstance().scheduleHide();
            pausePlayback();
            if (showDialog) {
                if (FreeMusicPlusApplication.getInstance().hasStartedAdActivity()) {
                    pendingAdsClose = true;
                } else {
                    PermissionDialogs.getInstance().showFloatSwitchDialog((Context) this);
                }
            }
        }
    }

    /**
     * Returns false only when the current track is a video, the display mode is neither NONE nor
     * PLAY, and the float window setting is off.
     */
    public boolean canShowFloat() {
        final AdStyle mode = FloatPlayerManager.getInstance().getDisplayMode();
        final boolean visible =
                currentMusic == null || currentMusic.getMusicType() != Music.MusicType.VIDEO
                        || mode == AdStyle.NONE || mode == AdStyle.PLAY
                        || AppConfig.isFloatWindowEnabled();
        return visible;
    }

    @Override
    public void pausePlayback() {
        if (isPlaying()) {
            pause();
        } else if (isPreparing()) {
            stop();
        }
    }

    /**
     * A video may not start while the keyguard is locked or the screen is off. Any track is
     * blocked while an alarm has paused playback.
     */
    public boolean canPlayNow() {
        final boolean canPlay = currentMusic == null || currentMusic.getMusicType() != Music.MusicType.VIDEO
                || !(AppUtils.isKeyguardLocked(getApplicationContext()) || AppUtils.isScreenOff(getApplicationContext()));
        return canPlay && !pausedForAlarm;
    }

    /**
     * Applies only to a streamed track that is not downloaded, while Wi-Fi-only is on, the track
     * is not cached and the state is not idle. Network type 4 pauses and shows the Wi-Fi-only
     * dialog; types 0 and 1 pause and show a toast; any other type lets it play. Returns true only
     * when it paused.
     */
    private boolean checkNetworkPlayback() {
        boolean paused = false;
        if (currentMusic != null && currentMusic.getMusicType() != Music.MusicType.LOCAL
                && !currentMusic.isDownloaded(this)) {

            if (AppConfig.isVideoWifiOnly() && !currentMusic.isCached(this)) {
                // check wifi only
                int type = NetworkUtils.getNetworkType(this);

                if (!isIdle()) {
                    if (type == 4) {
                        paused = true;
                        pausePlayback();
                        PermissionDialogs.getInstance().showWifiOnlyTipsDialog(this);
                    } else {
                        switch (type) {
                            case 0:
                            case 1:
                                paused = true;
                                pausePlayback();

                                Toast.makeText(getApplicationContext(),
                                        R.string.online_config_load_error, Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                }
            }
        }

        return paused;
    }

    public boolean hasMorePlaylist() {
        return playlistSource != null && playlistSource.isDeletable();
    }

    public void loadMore() {
        loadPlaylistAsync(null);
    }

    /**
     * Without a usable source, listeners hear false at once. Otherwise an empty queue is put in
     * PREPARING, any earlier load is cancelled, and the loaded tracks are saved, appended and
     * followed by the action. On error the action never runs, so a playNext waiting at the end of
     * the queue plays nothing.
     */
    private void loadPlaylistAsync(final Runnable action) {
        if (playlistSource != null && playlistSource.isDeletable()) {
            if (playList.size() <= 0) {
                playerState = PlayerState.STATE_PREPARING;
            }
            cancelLoadSubscription();
            loadSubscription = playlistSource.loadMusicList()
                    .map(new Func1<List<MusicEntity>, List<Music>>() {
                        @Override
                        public List<Music> call(List<MusicEntity> musicEntities) {
                            return musicStore.saveMusics(musicEntities, false);
                        }
                    })
                    .subscribe(new SimpleSubscriber<List<Music>>() {
                        @Override
                        public void onNext(List<Music> musics) {
                            super.onNext(musics);
                            if (musics != null && musics.size() > 0) {
                                playList.addAll(musics);
                            }
                            if (action != null) {
                                action.run();
                            }

                            notifyPlaylistLoaded(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            notifyPlaylistLoaded(false);
                        }
                    });

        } else {
            notifyPlaylistLoaded(false);
        }
    }

    private void notifyPlaylistLoaded(boolean shouldContinue) {
        for (PlayListSource.FavoriteChangeListener listener : playlistListeners) {
            listener.onFavoriteChanged(shouldContinue);
        }
    }

    // Headset plug pop up window
    private void showHeadsetPopup() {
        if (floatWidget == null) {
            if (!FloatWindowManager.getInstance().checkOverlayPermission(this)) {
                NotificationFactory.getInstance().create(new NoisyNotification(getApplicationContext(), true))
                        .show(3);
                return;
            }

            if (windowManager == null) {
                windowManager = WindowUtils.getWindowManager(getApplicationContext());
            }
            final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    }
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            wmParams.format = PixelFormat.RGBA_8888;
            wmParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                wmParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            final NotificationHelper finalHelper = NotificationFactory.getInstance()
                    .create(new NoisyNotification(getApplicationContext(), false));
            floatWidget = new NoisyFloatLayout(this);
            floatWidget.setmRemoveListener(new NoisyFloatLayout.NoisyFloatListener() {

                @Override
                public void onClose() {
                    if (floatWidget != null) {
                        windowManager.removeView(floatWidget);
                        floatWidget = null;
                    }
                    Logger.info(NoisyFloatLayout.class.getSimpleName(), "onRemove");
                }

                @Override
                public void onClick() {
                    if (floatWidget != null) {
                        windowManager.removeView(floatWidget);
                        floatWidget = null;
                    }

                    finalHelper.cancel(3);
                    Intent openIntent = new Intent(getApplicationContext(), MainActivity.class);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openIntent);
                    EventTracker.trackKeyValue(getApplicationContext(), "插入耳机", "点击入口", "插入耳机弹窗点击");
                }

            });

            finalHelper.show(3);
            windowManager.addView(floatWidget, wmParams);
            EventTracker.trackKeyValue(getApplicationContext(), "插入耳机", "点击入口", "弹出次数");
        }
    }

    /**
     * Resumes only if pauseForVideoFloat did the pause and the state is still idle or paused; the
     * flag is cleared either way.
     */
    public void resumeAfterFloat() {
        if (pausedForVideoFloat) {
            if (isIdle() || isPaused()) {
                resumePlayback();
            }
            pausedForVideoFloat = false;
        }
    }

    /********************* ALARM MUSIC ******************************/

    private void startAlarmMusic() {
        // Marks the pause only when something was playing or preparing, so stopAlarmMusic resumes
        // only what the alarm interrupted.
        if (isPlaying() || isPreparing()) {
            pausePlayback();
            pausedForAlarm = true;
        }
    }

    private void stopAlarmMusic() {
        if (pausedForAlarm) {
            pausedForAlarm = false;
            resumePlayback();
        }
    }

}
