/*
 * Shared state and control for the playback notification. It holds the service, notification
 * manager and DAO set by attach. It receives the notification's button broadcasts and turns them
 * into service commands, and it maps the playback callbacks onto show with the right flags. Once
 * release clears service, every method that checks it does nothing.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import rx.Subscription;

import free.music.offline.business.tracker.EventTracker;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;

/**
 * 播放界面控制的通知栏样式
 */

public abstract class MusicNotificationManagerBase extends BroadcastReceiver implements MusicNotificationController {

    /**
     * Actions of the broadcasts sent by the notification buttons; attach registers this receiver
     * for all five.
     */
    protected static final String ACTION_FAVORITE =
            "free.music.offline.music.apps.audio.songs.notification.ACTION_FAVORITE";
    protected static final String ACTION_NEXT =
            "free.music.offline.music.apps.audio.songs.notification.ACTION_NEXT";
    protected static final String ACTION_PREV =
            "free.music.offline.music.apps.audio.songs.notification.ACTION_PREV";
    protected static final String ACTION_PLAY_PAUSE =
            "free.music.offline.music.apps.audio.songs.notification.ACTION_PLAY_PAUSE";
    protected static final String ACTION_CANCEL =
            "free.music.offline.music.apps.audio.songs.notification.ACTION_CANCEL";

    /**
     * One id is used for notify, startForeground and cancel, so they all act on the same
     * notification.
     */
    protected static final int NOTIFICATION_MUSIC_ID = 1;

    protected static final int REQ_FLAG = PendingIntent.FLAG_UPDATE_CURRENT;

    /**
     * Null until attach and again after release; the public methods check it before acting.
     */
    protected PlayService service;
    protected NotificationManager notificationManager;
    protected PlayMusicTableDao musicTableDao;

    /**
     * Holds the latest text load started by show, so the next show can unsubscribe it.
     */
    protected Subscription loadSubscription;

    /**
     * Set once startForeground has run and cleared by onPause and cancel; while true, onPause
     * takes the service out of the foreground.
     */
    protected boolean foregroundStarted = false;

    /**
     * Last play flag passed to show; here it only labels the play/pause tap for tracking.
     */
    protected boolean playing;

    /**
     * Must run before any show, since show builds on service and notificationManager. The receiver
     * is registered on the application context. The method ends by posting the idle notification.
     */
    @Override
    public void attach(PlayService service) {
        this.service = service;
        notificationManager =
                (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        musicTableDao = DualDbManager.getInstance().getSession().getPlayMusicTableDao();

        // 注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_FAVORITE);
        intentFilter.addAction(ACTION_NEXT);
        intentFilter.addAction(ACTION_PREV);
        intentFilter.addAction(ACTION_PLAY_PAUSE);
        intentFilter.addAction(ACTION_CANCEL);
        service.getApplicationContext().registerReceiver(this, intentFilter);
        showEmpty();
    }

    /**
     * Passes no song, not playing, not paused and keep-alive true, so the idle view is posted with
     * notify and never moves the service to the foreground.
     */
    public void showEmpty() {
        if (service != null) {
            show(service, null, false, false, true);
        }
    }

    /**
     * Not paused and not keep-alive, so the post goes through startForeground.
     */
    @Override
    public void onPlayStart(Music playingInfo) {
        if (service != null) {
            show(service, playingInfo, true, false, false);
        }
    }

    /**
     * stopForeground(false) leaves the foreground but keeps the notification up. show then reposts
     * it as paused through notify, so the service stays out of the foreground while paused.
     */
    @Override
    public void onPause(Music playingInfo) {
        if (service != null) {
            if (foregroundStarted) {
                service.stopForeground(false); //downgrade the service priority
                foregroundStarted = false;
            }
            show(service, playingInfo, false, true, false);
        }
    }

    /**
     * The playing flag is also true while preparing, so the pause button shows while a song loads.
     * paused and keepAlive are false, so this always posts through startForeground.
     */
    @Override
    public void refresh() {
        if (service != null) {
            show(service, service.getCurrentMusic(),
                    service.isPlaying() || service.isPreparing(), false, false);
        }
    }

    /**
     * Playback stops first. Then the service leaves the foreground and its notification is
     * removed. Cancelling the id also covers a notification that was only posted with notify. With
     * stopService true, release drops the receiver as well.
     */
    @Override
    public void cancel(boolean stopService) {
        if (service != null) {
            service.stopPlayback(true);
        }
        if (service != null) {
            service.stopForeground(true);
            foregroundStarted = false;
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_MUSIC_ID);
        }

        if (stopService) {
            release();
        }
    }

    /**
     * 切换收藏状态
     */
    public void toggleFavorite() {
        // Only changes the stored favourite of the current song; nothing in this method redraws
        // the notification.
        if (service != null) {
            Music playingInfo = service.getCurrentMusic();
            if (playingInfo != null) {
                MusicUtils.toggleFavorite(playingInfo);
            }
        }
    }

    /**
     * Unregisters only while a service is attached, so a second call does not unregister again.
     * Afterwards postNotification drops late cover and text results because service is null.
     */
    public void release() {
        if (service != null) {
            service.getApplicationContext().unregisterReceiver(this);
            service = null;
        }

        notificationManager = null;
        musicTableDao = null;
        loadSubscription = null;
    }

    /**
     * Previous, play/pause and next go to PlayService.launch with a media action. Favourite
     * toggles in place. Cancel calls cancel(false), so the receiver stays registered for later
     * shows. An intent with no action is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            final String action = intent.getAction();
            if (TextUtils.equals(ACTION_FAVORITE, action)) {
                EventTracker.trackKeyValue(context, "通知栏", "点击入口", "收藏");
                toggleFavorite();
            } else if (TextUtils.equals(ACTION_PREV, action)) {
                EventTracker.trackKeyValue(context, "通知栏", "点击入口", "上一曲");
                PlayService.launch(context, "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_PREVIOUS");
            } else if (TextUtils.equals(ACTION_PLAY_PAUSE, action)) {
                PlayService.launch(context, "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_PLAY_PAUSE");
                EventTracker.trackKeyValue(context, "通知栏", "点击入口",
                        playing ? "暂停" : "播放");
            } else if (TextUtils.equals(ACTION_NEXT, action)) {
                EventTracker.trackKeyValue(context, "通知栏", "点击入口", "下一曲");
                PlayService.launch(context, "free.music.offline.music.apps.audio.songs.ACTION_MEDIA_NEXT");
            } else if (TextUtils.equals(ACTION_CANCEL, action)) {
                cancel(false);
            }
        }
    }

    /**
     * Per-show readiness record read by postNotification. favorite is a boxed Boolean so that
     * null, meaning not yet looked up, is distinct from false.
     */
    protected class NotificationState {
        private Boolean favorite;

        private boolean textReady;
        private boolean iconReady;
        private boolean paused;
        private boolean keepAlive;

        public boolean isKeepAlive() {
            return keepAlive;
        }

        public void setKeepAlive(boolean keepAlive) {
            this.keepAlive = keepAlive;
        }

        public boolean isPaused() {
            return paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public Boolean getFavorite() {
            return favorite;
        }

        public void setFavorite(Boolean favorite) {
            this.favorite = favorite;
        }

        public boolean isIconReady() {
            return iconReady;
        }

        public void setIconReady(boolean iconReady) {
            this.iconReady = iconReady;
        }

        public boolean isTextReady() {
            return textReady;
        }

        public void setTextReady(boolean textReady) {
            this.textReady = textReady;
        }
    }

}
