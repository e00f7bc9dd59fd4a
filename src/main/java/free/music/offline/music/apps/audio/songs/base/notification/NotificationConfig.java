/*
 * Everything NotificationHelper needs to build a custom-view notification: the layouts, a context,
 * intents, flags and a hook that fills each view.
 */
package free.music.offline.music.apps.audio.songs.base.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

public interface NotificationConfig {

    int getContentLayoutId();

    int getBigContentLayoutId();

    Context getContext();

    PendingIntent getContentIntent(Context context);

    PendingIntent getDeleteIntent(Context context);

    int getSmallIcon();

    boolean isAutoCancel();

    boolean isOngoing();

    boolean isShowWhen();

    int getDefaults();

    /**
     * 头文，设置点击全屏打开（用于全屏消息通知）
     */
    boolean isFullScreen();

    /**
     * Called once for the normal view and once for the expanded view.
     */
    void bindViews(RemoteViews contentView);
}
