package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;

/**
 * Shown when the network is lost while no page is open: the local music still plays.
 */
public class OfflineMusicNotification extends AbstractNotificationConfig {

    public OfflineMusicNotification(Context context) {
        super(context);
    }

    /**
     * Request code 7, the notification's id in PlayService.
     */
    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with code 7, so a tap always carries
        // these extras. SINGLE_TOP reuses MainActivity when it is already on top.
        intent.putExtra("come_from_notification", "断网");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 7, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews views) {
        views.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        views.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_offline_music));
        views.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));
    }
}
