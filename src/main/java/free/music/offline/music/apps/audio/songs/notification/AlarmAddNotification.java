/*
 * Builds a reminder notification that opens the alarm-adding screen. getContentIntent wraps two
 * activity intents into one PendingIntent, and bindViews fills the common layout with the music
 * icon, a fixed title string and an open label.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.alarm.AlarmAddActivity;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;

/**
 * 添加闹钟的提醒通知
 */

public class AlarmAddNotification extends AbstractNotificationConfig {
    public AlarmAddNotification(Context context) {
        super(context);
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent alarmIntent = new Intent(context, AlarmAddActivity.class);
        alarmIntent.putExtra("come_from_notification", "21点");
        alarmIntent.setAction(Intent.ACTION_VIEW);
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // getActivities starts the intents in array order, so the alarm screen sits on top of the
        // main screen and Back returns to the main screen. FLAG_CANCEL_CURRENT drops any earlier
        // matching PendingIntent with request code 7, so the new extras are used.
        return PendingIntent.getActivities(context, 7, new Intent[]{mainIntent, alarmIntent}, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews views) {
        views.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        views.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_six));
        views.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));
    }
}
