/*
 * Default values for NotificationConfig: one shared layout for both the normal and expanded views,
 * a default small icon, auto-cancel, not ongoing, no timestamp, no delete intent, default sound
 * and no full-screen mode. Subclasses still have to provide getContentIntent and bindViews.
 */
package free.music.offline.music.apps.audio.songs.base.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import free.music.offline.music.apps.audio.songs.R;

public abstract class AbstractNotificationConfig implements NotificationConfig {
    protected Context context;

    public AbstractNotificationConfig(Context context) {
        // Keeps the application context, which is what getContext returns to the helper.
        this.context = context.getApplicationContext();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.common_notify_layout;
    }

    @Override
    public int getBigContentLayoutId() {
        return R.layout.common_notify_layout;
    }

    @Override
    public int getSmallIcon() {
        return R.drawable.ic_notification;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isShowWhen() {
        return false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public PendingIntent getDeleteIntent(Context context) {
        // Returning null makes NotificationHelper skip setting a delete intent.
        return null;
    }

    @Override
    public int getDefaults() {
        return Notification.DEFAULT_SOUND;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
