package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.play.PlayActivity;

/**
 * The 11 o'clock reminder. music is the track heard last today, or null when nothing was heard
 * today; a tap opens the player, which queues the cached videos ("11点").
 */
public class PlayNotificationTask extends AbstractNotificationConfig {

    private final Music music;

    public PlayNotificationTask(Context context, Music music) {
        super(context);
        this.music = music;
    }

    /**
     * Request code 2, the notification's id in PlayService.
     */
    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("come_from_notification", "11点");
        // The player is told whether anything was heard today: true exactly when music is
        // non-null.
        intent.putExtra("extra_has_listen_today", music != null);
        // NEW_TASK lets the player start from the notification outside any task. SINGLE_TOP reuses
        // it when it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void bindViews(RemoteViews views) {
        views.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.ic_music_notification);
        // With a last track, the title names it in the continue-play text. Otherwise the
        // daily-play text is shown.
        views.setTextViewText(R.id.common_notify_title_txt, music != null
                ? context.getString(R.string.notification_continue_play, music.getTitle())
                : context.getString(R.string.notification_daily_play));
        views.setTextViewText(R.id.common_notify_open_txt, context.getString(R.string.common_open));
    }
}
