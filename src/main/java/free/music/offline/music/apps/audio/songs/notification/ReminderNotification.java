package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;

/**
 * The daily reminder sent at AlarmReceiver's notify time.
 */
public class ReminderNotification extends AbstractNotificationConfig {

    public ReminderNotification(Context context) {
        super(context);
    }

    /**
     * Request code 2, the notification's id in PlayService.
     */
    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // The extra marks the launch as coming from this reminder notification.
        intent.putExtra("come_from_notification", "提醒");
        // If MainActivity is already on top, it receives the intent instead of being started
        // again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Any earlier pending intent with request code 2 is cancelled, so only this one, with its
        // current extras, can fire.
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews views) {
        views.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        views.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_reminder));
        views.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));
    }
}
