/*
 * Builds a notification for a pushed message. The message's title and content go into a custom
 * layout, with separate normal and expanded layouts, and a tap launches the activity Intent
 * supplied by the caller.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.firebase.message.PushMessage;

public class FirebaseNotification extends AbstractNotificationConfig {
    private PushMessage firebaseMessage;
    private Intent intent;

    public FirebaseNotification(Context context, PushMessage firebaseMessage, Intent intent) {
        super(context);
        this.firebaseMessage = firebaseMessage;
        this.intent = intent;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        // The caller's intent is used as given. Request code 9 with FLAG_CANCEL_CURRENT replaces
        // any earlier matching PendingIntent, so new extras take effect.
        return PendingIntent.getActivity(context, 9, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews views) {
        // With no message nothing is bound. A null title or content is shown as empty text.
        if (firebaseMessage != null) {
            views.setTextViewText(R.id.play_notify_name, firebaseMessage.getTitle() == null ? "" : firebaseMessage.getTitle());
            views.setTextViewText(R.id.play_notify_arts, firebaseMessage.getContent() == null ? "" : firebaseMessage.getContent());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.notification_firebase_contentview;
    }

    @Override
    public int getBigContentLayoutId() {
        return R.layout.notification_firebase_big_contentview;
    }
}
