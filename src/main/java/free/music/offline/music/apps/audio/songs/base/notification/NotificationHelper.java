/*
 * Builds, posts and cancels a notification described by a NotificationConfig. buildNotification
 * creates the normal and expanded RemoteViews from the config layouts, lets the config fill both,
 * and applies the config's intents and flags. show rebuilds the notification on every call and
 * posts it under the given id, so a repeated show with the same id replaces the earlier one.
 */
package free.music.offline.music.apps.audio.songs.base.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * 管理器
 */
public class NotificationHelper {

    private NotificationConfig config;

    NotificationHelper(NotificationConfig config) {
        this.config = config;
    }

    /**
     * 构建通知
     */
    private Notification buildNotification() {
        //构建远端视图
        RemoteViews mContentView = new RemoteViews(
                config.getContext().getPackageName(),
                config.getContentLayoutId()
        );
        // A separate RemoteViews is built for the expanded view even when both layout ids are the
        // same.
        RemoteViews mBigContentView = new RemoteViews(
                config.getContext().getPackageName(),
                config.getBigContentLayoutId()
        );
        //接口回调，设置数据
        config.bindViews(mContentView);
        // Each view is filled independently, so bindViews must set every value on whichever view
        // it receives.
        config.bindViews(mBigContentView);

        //设置PendingIntent
        PendingIntent mContentIntent = config.getContentIntent(config.getContext());

        //设置PendingIntent
        PendingIntent mDeleteIntent = config.getDeleteIntent(config.getContext());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(config.getContext())
                .setSmallIcon(config.getSmallIcon())
                .setContentIntent(mContentIntent)
                .setCustomBigContentView(mBigContentView)
                .setCustomContentView(mContentView)
                .setAutoCancel(config.isAutoCancel())
                .setOngoing(config.isOngoing())
                .setDefaults(config.getDefaults())
                .setShowWhen(config.isShowWhen());
        if (config.isFullScreen()) {
            builder.setFullScreenIntent(null, true);
        }
        // A null delete intent, the default, leaves the builder without one.
        if (mDeleteIntent != null) {
            builder.setDeleteIntent(mDeleteIntent);
        }
        return builder.build();

    }

    /**
     * 展示通知
     */
    public void show(int notificationId) {
        NotificationManager mManager = (NotificationManager) config.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an id already showing replaces that notification in place.
        mManager.notify(notificationId, buildNotification());
    }

    /**
     * 隐藏通知
     */
    public void cancel(int notificationId) {
        NotificationManager mManager = (NotificationManager) config.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not showing has no effect.
        mManager.cancel(notificationId);
    }
}
