/*
 * Builds and posts the ongoing playback notification, using a small and an expanded custom layout.
 * Each show call creates a fresh NotificationState and two RemoteViews. It then fills the cover
 * through Glide and the title text through an Rx chain, and each path calls showNotification when
 * it finishes. showNotification posts only when the icon, the text and the favorite flag are all
 * set and the state is still the newest one. The first post goes through startForeground and later
 * ones through notify, both using id 1. The buttons send broadcast intents for play/pause, next,
 * close, previous and favorite.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.bugly.crashreport.CrashReport;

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

public class MusicCustomNotificationManager extends MusicNotificationManagerBase {

    // State of the latest show call; callbacks from earlier calls do not post.
    private NotificationState activeState;

    /**
     * The cover and text paths may finish in either order, and both capture the same views and
     * builder. Only the call that finds both parts ready actually posts; with a null track, both
     * parts finish synchronously.
     */
    @Override
    public void show(Context context, Music music, boolean playing, boolean seek, boolean controller) {
        // Stored before the views are built, because bindControlActions reads it to choose the
        // play or pause icon.
        this.playing = playing;

        final NotificationState state = new NotificationState();
        // Replacing activeState makes any callbacks still pending from earlier show calls fail the
        // identity check in showNotification, so an older track cannot overwrite a newer one.
        activeState = state;
        Intent intent = new Intent(context, PlayActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Request code 1 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
        // for opening PlayActivity.
        PendingIntent clickIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = createContentView(context);
        RemoteViews bigContentView = createBigContentView(context);

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContentIntent(clickIntent)
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .setCustomBigContentView(bigContentView)
                .setCustomContentView(contentView)
                .setPriority(4);
        // Without a track, the default cover is decoded from resources and the icon counts as
        // ready at once.
        if (music == null) {
            contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.notification_default_large_icon));
            bigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.notification_default_large_icon));
            state.setIconReady(true);
            showNotification(state, mBuilder);
        } else {

            // Loads a 92dp square bitmap in RGB_565 at low priority, skipping the memory cache but
            // caching on disk.
            Glide.with(context.getApplicationContext()).asBitmap()
                    .load(music == null ? Integer.valueOf(R.mipmap.notification_default_large_icon) : CoverUtils.getCoverModel(music))
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565).skipMemoryCache(true)
                            .override(ScreenUtils.dpToPx(92.0F), ScreenUtils.dpToPx(92.0F))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.LOW))
                    .into(new SimpleTarget<Bitmap>(ScreenUtils.dpToPx(92.0F), ScreenUtils.dpToPx(92.0F)) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            contentView.setImageViewBitmap(R.id.play_notify_cover, resource);
                            bigContentView.setImageViewBitmap(R.id.play_notify_cover, Bitmap.createBitmap(resource));
                            state.setIconReady(true);
                            showNotification(state, mBuilder);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.notification_default_large_icon));
                            bigContentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(service.getResources(), R.mipmap.notification_default_large_icon));
                            state.setIconReady(true);
                            showNotification(state, mBuilder);
                        }

                    });
        }

        // Unsubscribing stops a text lookup from an earlier show call from reaching onNext and
        // touching its old views.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        // For a null track, placeholder text is set synchronously and favorite is set to false.
        // showNotification only checks that favorite is non-null, so false still lets the post
        // proceed.
        if (music == null) {
            contentView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content));
            contentView.setTextViewText(R.id.play_notify_arts, "");

            bigContentView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content));
            bigContentView.setTextViewText(R.id.play_notify_arts, "");
            bigContentView.setImageViewResource(R.id.play_notify_favorite,
                    R.mipmap.notification_favorite_custom);

            state.setFavorite(false);

            state.setTextReady(true);
            showNotification(state, mBuilder);
        } else {
            // The map runs on the computation scheduler; the views are updated and posted from the
            // main thread.
            loadSubscription = Observable.just(music)
                    .map(new Func1<Music, Music>() {
                        @Override
                        public Music call(Music music) {
                            // Resolves artist and album off the main thread
                            music.getArtistName();
                            music.getAlbum();
                            return music;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Music>() {
                        @Override
                        public void onNext(Music music) {
                            super.onNext(music);
                            String title = music.getTitle();
                            // A missing album passes null as the album name to buildTrackTitle.
                            String album = music.getAlbum() == null ? null : music.getAlbum().getAlbum();
                            String arts = MusicTextUtils.buildTrackTitle(music.getArtistName(),
                                    album);
                            // Removes only one leading space. For example, "  Song" becomes "
                            // Song", and a lone " " stays as it is because its length is 1.
                            if (!TextUtils.isEmpty(title) && title.startsWith(" ") && title.length() >= 2) {
                                title = title.substring(1);
                            }

                            contentView.setTextViewText(R.id.play_notify_name, title);
                            contentView.setTextViewText(R.id.play_notify_arts, arts);

                            bigContentView.setTextViewText(R.id.play_notify_name, title);
                            bigContentView.setTextViewText(R.id.play_notify_arts, arts);
                            // Shows the unfavorite drawable when the track is already a favorite,
                            // and the favorite drawable otherwise.
                            bigContentView.setImageViewResource(R.id.play_notify_favorite,
                                    DualDbManager.getInstance().isMusicFavorite(music) ? R.mipmap.notification_unfavorite_custom : R.mipmap.notification_favorite_custom);

                            // Set to true whatever isMusicFavorite returned; showNotification
                            // needs only a non-null value here.
                            state.setFavorite(true);

                            state.setTextReady(true);
                            showNotification(state, mBuilder);
                        }
                    });
        }
    }


    private void showNotification(NotificationState state, NotificationCompat.Builder builder) {
        // If any condition fails, the call returns without posting, for example when the state is
        // stale or still waiting on the cover or the text.
        if (service != null && state == activeState && state.isIconReady() && state.isTextReady() && state.getFavorite() != null) {
            if (!foregroundStarted) {
                // Set before startForeground is called, so even if it throws, later posts go
                // through notify rather than retrying foreground.
                foregroundStarted = true;
                try {
                    service.startForeground(1, builder.build());
                } catch (RuntimeException e) {
                    //ignore
                }

            } else {
                try {
                    // An IllegalStateException from notify is reported to the Bugly crash
                    // reporter, and that update is dropped.
                    notificationManager.notify(1, builder.build());
                } catch (IllegalStateException e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }
    }


    /**
     * The small layout carries only the play, next and close actions shared through
     * bindControlActions.
     */
    private RemoteViews createContentView(Context context) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);
        bindControlActions(context, contentView);
        return contentView;
    }


    /**
     * The expanded layout adds previous and favorite buttons on top of the shared controls.
     */
    private RemoteViews createBigContentView(Context context) {
        RemoteViews bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_big_contentview);

        Intent like = new Intent("free.music.offline.music.apps.audio.songs.notification.ACTION_FAVORITE");
        // Every broadcast uses request code 1, yet each stays a separate PendingIntent because the
        // intent actions differ.
        bigContentView.setOnClickPendingIntent(R.id.play_notify_favorite, PendingIntent.getBroadcast(context, 1, like, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent pre = new Intent("free.music.offline.music.apps.audio.songs.notification.ACTION_PREV");
        bigContentView.setOnClickPendingIntent(R.id.play_notify_pre, PendingIntent.getBroadcast(context, 1, pre, PendingIntent.FLAG_UPDATE_CURRENT));
        bigContentView.setImageViewResource(R.id.play_notify_pre, R.drawable.notification_previous_custom_selector);
        bigContentView.setImageViewResource(R.id.play_notify_favorite,
                R.mipmap.notification_favorite_custom);

        bindControlActions(context, bigContentView);
        return bigContentView;
    }

    /**
     * Wires the play/pause, next and close broadcasts and sets their icons on the given view. The
     * play icon depends on the playing field at the time this runs.
     */
    private void bindControlActions(Context context, RemoteViews remoteViews) {
        Intent play = new Intent("free.music.offline.music.apps.audio.songs.notification.ACTION_PLAY_PAUSE");
        remoteViews.setOnClickPendingIntent(R.id.play_notify_play, PendingIntent.getBroadcast(context, 1, play, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent next = new Intent("free.music.offline.music.apps.audio.songs.notification.ACTION_NEXT");
        remoteViews.setOnClickPendingIntent(R.id.play_notify_next, PendingIntent.getBroadcast(context, 1, next, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent close = new Intent("free.music.offline.music.apps.audio.songs.notification.ACTION_CANCEL");
        remoteViews.setOnClickPendingIntent(R.id.play_notify_close, PendingIntent.getBroadcast(context, 1, close, PendingIntent.FLAG_UPDATE_CURRENT));

        // Shows the pause icon while playing and the play icon while paused.
        remoteViews.setImageViewResource(R.id.play_notify_play, playing ?
                R.drawable.notification_pause_custom_selector : R.drawable.notification_play_custom_selector);

        remoteViews.setImageViewResource(R.id.play_notify_next, R.drawable.notification_next_custom_selector);
        remoteViews.setImageViewResource(R.id.play_notify_close, R.drawable.notification_close_custom_selector);
    }
}
