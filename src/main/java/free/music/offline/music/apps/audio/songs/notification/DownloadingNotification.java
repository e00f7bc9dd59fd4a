/*
 * Builds the ongoing notification shown while downloads run. The title uses the progress pair
 * given at construction. The content line reads the current title from the MusicDownloader
 * singleton at bind time, so each bind shows whatever is downloading then. Tapping opens the
 * download screen on its "downloading" tab.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.data.Point2;
import free.music.offline.music.apps.audio.songs.like.MusicDownloader;
import free.music.offline.music.apps.audio.songs.like.activity.LikeActivity;

public class DownloadingNotification extends AbstractNotificationConfig {
    private Point2 downloadProgress;

    public DownloadingNotification(Context context, Point2 downloadProgress) {
        super(context);
        this.downloadProgress = downloadProgress;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LikeActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("extra_download_activity", "downloading");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 6 differs from the finished-download notification's code 5, so the two
        // PendingIntents do not replace each other.
        return PendingIntent.getActivity(context, 6, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Ongoing and not auto-cancelled, so the user cannot swipe it away and a tap leaves it in
     * place.
     */
    @Override
    public boolean isOngoing() {
        return true;
    }

    @Override
    public boolean isAutoCancel() {
        return false;
    }

    @Override
    public void bindViews(RemoteViews views) {
        views.setInt(R.id.common_notify_img, "setBackgroundResource", R.mipmap.icon_notification_downloading);
        // row and column are passed to the title format in that order.
        views.setTextViewText(R.id.common_notify_title_txt, context.getString(R.string.notification_downloading_title, downloadProgress.row, downloadProgress.column));
        views.setTextViewText(R.id.common_notify_content_txt, context.getString(R.string.notification_downloading_content, MusicDownloader.getInstance().getCurrentTitle()));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.liking_notify_layout;
    }

    @Override
    public int getBigContentLayoutId() {
        return R.layout.liking_notify_layout;
    }

    /**
     * No default flags are requested for this notification.
     */
    @Override
    public int getDefaults() {
        return 0;
    }
}
