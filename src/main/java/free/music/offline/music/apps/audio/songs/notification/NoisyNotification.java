/*
 * Builds a notification that opens the main screen and shows the music icon, a fixed noisy text
 * and an open label. The enabled flag given at construction is what isFullScreen returns to the
 * base configuration.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;

/**
 * 噪音通知栏样式
 */

public class NoisyNotification extends AbstractNotificationConfig {
    private boolean enabled;

    public NoisyNotification(Context context, boolean enabled) {
        super(context);
        this.enabled = enabled;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 3 with FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent.
        // SINGLE_TOP reuses the main screen if it is already on top.
        return PendingIntent.getActivity(context, 3, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews views) {
        views.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        views.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.noisy_text));
        views.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));
    }

    @Override
    public boolean isFullScreen() {
        return enabled;
    }
}
