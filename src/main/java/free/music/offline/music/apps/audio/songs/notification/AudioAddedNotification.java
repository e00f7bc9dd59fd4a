/*
 * Builds a notification telling how many audio files were added; tapping it sends an app broadcast
 * instead of opening a screen.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;

/**
 * 音频文件添加通知Audio file added to notify
 */

public class AudioAddedNotification extends AbstractNotificationConfig {
    /**
     * Set once at construction and formatted into the title string by bindViews.
     */
    private int addedCount;

    public AudioAddedNotification(Context context, int addedCount) {
        super(context);
        this.addedCount = addedCount;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent("free.music.offline.music.apps.audio.songs.NOTIFICATION_CLICK");
        intent.putExtra("extra", "audio_added");
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent for request code 4 and
        // replaces its extras with the ones set here.
        return PendingIntent.getBroadcast(context, 4, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews views) {
        views.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        views.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_music_added, addedCount));
        views.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.ok));
    }
}
