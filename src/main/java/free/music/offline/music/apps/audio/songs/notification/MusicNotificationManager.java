/*
 * Posts the media-style playback notification for the player service and, while playing, keeps the
 * service in the foreground with it. Each show call makes a fresh builder and NotificationState,
 * then runs three parts: the action buttons and favourite state are set at once, the cover bitmap
 * loads through Glide, and the artist and album text load on an io thread. Each part sets its flag
 * and calls postNotification, which posts only once icon, text and favourite are all ready, so
 * whichever part finishes last shows the notification. A new show first cancels the previous cover
 * load and text subscription.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import free.music.offline.business.observer.SimpleSubscriber;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;
import free.music.offline.music.apps.audio.songs.util.CoverUtils;
import free.music.offline.music.apps.audio.songs.util.MusicTextUtils;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

/**
 * 通知栏控件样式
 */

public class MusicNotificationManager extends MusicNotificationManagerBase {
    /**
     * Used both to create the Android 8.0+ channel and for every builder.
     */
    private static final String MUSIC_CHANNEL_ID = "free.music.offline.music.apps.audio.songs.MUSIC_CHANNEL_ID";
    /**
     * Each show releases the previous session before creating a new one, so only the latest
     * session is live.
     */
    private MediaSessionCompat mediaSession;
    /**
     * Kept so the next show can clear a pending load. Otherwise a slow cover for an earlier song
     * could land on the newer builder.
     */
    private SimpleTarget<Bitmap> coverTarget;

    @Override
    public void show(Context context, Music playingInfo,
                     boolean isPlaying, boolean preparing, boolean enableStopForegroundService) {
        // Read by onReceive, which records a play/pause tap as pause or play from this last shown
        // state.
        this.playing = isPlaying;

        // The state belongs to this call only, so ready flags from an earlier show never count
        // toward this one.
        final NotificationState state = new NotificationState();
        // The fourth argument is stored as paused. onPause passes true, which makes
        // postNotification use notify instead of startForeground.
        state.setPaused(preparing);
        state.setKeepAlive(enableStopForegroundService);

        // 点击通知栏播放按钮将会的Intent
        final Intent playIntent = new Intent(context, PlayActivity.class);
        playIntent.setAction(Intent.ACTION_VIEW);
        // All of these share request code 1 and still stay distinct: the broadcasts differ by
        // action, and the click intent is an activity PendingIntent. FLAG_UPDATE_CURRENT lets
        // later calls reuse them.
        final PendingIntent clickIntent = PendingIntent.getActivity(
                context, 1, playIntent, REQ_FLAG);

        // 点击通知栏操作将会的Intent
        final PendingIntent playPauseIntent =
                PendingIntent.getBroadcast(context, 1, new Intent(ACTION_PLAY_PAUSE), REQ_FLAG);
        final PendingIntent favIntent =
                PendingIntent.getBroadcast(context, 1, new Intent(ACTION_FAVORITE), REQ_FLAG);
        final PendingIntent prevIntent =
                PendingIntent.getBroadcast(context, 1, new Intent(ACTION_PREV), REQ_FLAG);
        final PendingIntent nextIntent =
                PendingIntent.getBroadcast(context, 1, new Intent(ACTION_NEXT), REQ_FLAG);

        final PendingIntent cancelIntent = PendingIntent.getBroadcast(
                context, 1, new Intent(ACTION_CANCEL), REQ_FLAG);

        // Android 8.0创建通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }

        // Built on service, so attach must have run first; show itself does not null-check
        // service.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(service, MUSIC_CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.notification_small_icon);

        final android.support.v4.media.app.NotificationCompat.MediaStyle mediaStyle =
                new android.support.v4.media.app.NotificationCompat.MediaStyle();
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaSession = new MediaSessionCompat(service, "MediaSession");
        final MediaSessionCompat mMediaSession = mediaSession;
        final MediaSessionCompat.Token token = mMediaSession.getSessionToken();

        // The compact view lists action indices. On N and up the actions are favourite 0, previous
        // 1, play/pause 2 and next 3, so 0, 2, 3 shows favourite, play/pause and next. Below N
        // previous is not added, so 0, 1, 2 picks the same three.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mediaStyle.setShowActionsInCompactView(0, 2, 3);
        } else {
            mediaStyle.setShowActionsInCompactView(0, 1, 2);
        }
        mediaStyle.setShowCancelButton(true);
        mediaStyle.setCancelButtonIntent(cancelIntent);
        mediaStyle.setMediaSession(token);

        builder.setContentIntent(clickIntent);
        // Swiping the notification away sends the same cancel broadcast, so dismissing it stops
        // playback through cancel(false).
        builder.setDeleteIntent(cancelIntent);
        builder.setStyle(mediaStyle);
        builder.setShowWhen(false);


        builder.setPriority(4);

        // 空闲状态
        if (playingInfo == null) {
            // With no song the plain favourite icon is shown and favourite is set to false. That
            // satisfies the favourite check in postNotification without a database lookup.
            builder.addAction(R.mipmap.notification_favorite, service.getString(R.string.play_favorite), favIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.addAction(R.mipmap.notification_previous, service.getString(R.string.play_previous), prevIntent);
            }
            builder.addAction(isPlaying ? R.mipmap.notification_pause :
                    R.mipmap.notification_play, service.getString(isPlaying ? R.string.play_pause : R.string.play_play), playPauseIntent);
            builder.addAction(R.mipmap.notification_next, service.getString(R.string.play_next), nextIntent);

            state.setFavorite(false);
        } else {
            // The lookup runs synchronously on the calling thread. A song that is already a
            // favourite gets the unfavourite icon.
            boolean favorite = DualDbManager.getInstance().isMusicFavorite(playingInfo);
            state.setFavorite(favorite);
            builder.addAction(favorite ? R.mipmap.notification_unfavorite : R.mipmap.notification_favorite, service.getString(R.string.play_favorite), favIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.addAction(R.mipmap.notification_previous, service.getString(R.string.play_previous), prevIntent);
            }

            builder.addAction(isPlaying ? R.mipmap.notification_pause :
                    R.mipmap.notification_play, service.getString(isPlaying ? R.string.play_pause : R.string.play_play), playPauseIntent);
            builder.addAction(R.mipmap.notification_next, service.getString(R.string.play_next), nextIntent);

            // 更新收藏状态
            postNotification(state, builder);
        }

        // Clearing the old target cancels its load, so its callbacks will not post an older cover.
        if (coverTarget != null) {
            Glide.with(context.getApplicationContext()).clear(coverTarget);
        }
        // The idle view decodes the bundled default image synchronously, so the icon is ready at
        // once.
        if (playingInfo == null) {
            builder.setLargeIcon(
                    BitmapFactory.decodeResource(service.getResources(), R.mipmap.notification_default_large_icon));
            state.setIconReady(true);
        } else {
            // 加载图标
            Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(CoverUtils.getCoverModel(playingInfo))
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565)
                            .skipMemoryCache(true)
                            .override(ScreenUtils.dpToPx(92), ScreenUtils.dpToPx(92))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.LOW))
                    .into(coverTarget = new SimpleTarget<Bitmap>(ScreenUtils.dpToPx(92), ScreenUtils.dpToPx(92)) {
                        // Delivered on the main thread. The request is a 92 dp square, skips the
                        // memory cache and keeps every variant in the disk cache.
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            builder.setLargeIcon(resource);
                            state.setIconReady(true);
                            postNotification(state, builder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed cover still marks the icon ready, using the default image,
                            // so a missing cover cannot hold the notification back.
                            super.onLoadFailed(errorDrawable);
                            // 加载图标出错 (it may arrive after release, so it reads the resources
                            // through the context, and postNotification then drops it)
                            builder.setLargeIcon(
                                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.notification_default_large_icon));
                            state.setIconReady(true);
                            postNotification(state, builder);
                        }
                    });
        }

        // 加载文字信息
        if (loadSubscription != null) {
            // Stops the previous song's text from arriving after this call and overwriting the new
            // title.
            loadSubscription.unsubscribe();
        }

        // The icon and favourite are already set for the idle view, so this post is the one that
        // shows it.
        if (playingInfo == null) {
            builder.setContentTitle(service.getString(R.string.notification_empty_content));
            builder.setContentText("");
            state.setTextReady(true);
            postNotification(state, builder);
        } else {
            loadSubscription = Observable
                    .just(playingInfo)
                    .map(new Func1<Object, Music>() {
                        @Override
                        public Music call(Object object) {
                            // Runs on an io thread, so the artist and album are fetched off the
                            // main thread before onNext reads them again on the main thread.
                            Music musicInfo = (Music) object;
                            // 在后台线程预先加载歌手和专辑
                            musicInfo.getArtistName();
                            musicInfo.getAlbum();
                            return musicInfo;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Music>() {
                        @Override
                        public void onNext(Music musicInfo) {
                            super.onNext(musicInfo);
                            String title = musicInfo.getTitle();
                            // A song with no album passes a null album name to buildTrackTitle.
                            String albumName = musicInfo.getAlbum() != null ? musicInfo.getAlbum().getAlbum() : null;
                            String artistName = MusicTextUtils.buildTrackTitle(musicInfo.getArtistName(), albumName);

                            builder.setContentTitle(title);
                            builder.setContentText(artistName);

                            state.setTextReady(true);
                            postNotification(state, builder);
                        }
                    });
        }
    }

    /**
     * Up to three calls arrive per show, in any order, from the favourite, cover and text paths.
     * Only the call that finds every part ready actually posts.
     */
    private void postNotification(NotificationState state,
                                  NotificationCompat.Builder builder) {
        if (service == null) {
            // service already release
            return;
        }

        // 必须同时加载完图标和文字以后，才显示
        if (!state.isIconReady() || !state.isTextReady())
            return;
        // favourite starts as a null Boolean and only show sets it, so null means it is not known
        // yet.
        if (state.getFavorite() == null) // 必须要加载完收藏
            return;


        // Every post while playing goes through startForeground, so the notification shown stays
        // the service's foreground one. A RuntimeException from notify is reported and dropped;
        // startForeground is not guarded.
        if (state.isPaused() || state.isKeepAlive()) {
            // 当播放器处于暂停状态直接更新通知栏的相关信息
            try {
                // Uses the same id as the foreground notification, so it replaces it in place.
                // showEmpty passes keepAlive true and onPause passes paused true, so both land
                // here. onPlayStart and refresh pass both as false and take the startForeground
                // branch.
                notificationManager.notify(NOTIFICATION_MUSIC_ID, builder
                        .build());
            } catch (RuntimeException e) {
                com.tencent.bugly.crashreport.CrashReport.postCatchedException(e);
            }
        } else {

            // 当播放器处于播放状态是启动音乐服务并且更新通知栏的相关信息
            foregroundStarted = true;
            // The flag lets onPause later call stopForeground(false).
            service.startForeground(NOTIFICATION_MUSIC_ID,
                    builder.build());
        }

    }

    /**
     * Called only behind the Android 8.0 check in show, which these channel calls need. It creates
     * the low-importance, badge-free channel only when it does not exist yet, so later shows reuse
     * it.
     */
    private void createChannel() {
        if (notificationManager.getNotificationChannel(MUSIC_CHANNEL_ID) == null) {
            NotificationChannel channel =
                    new NotificationChannel(MUSIC_CHANNEL_ID,
                            service.getString(R.string.notification_channel),
                            NotificationManager.IMPORTANCE_LOW);

            channel.setDescription(service.getString(R.string.notification_channel_description));
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
