/*
 * Builds the notification shown when downloads finish. The width and height of the Dimension
 * passed in choose the icon, the text and which tab the tap opens. Both layout getters return the
 * same layout, so the normal and expanded views are identical.
 */
package free.music.offline.music.apps.audio.songs.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.notification.AbstractNotificationConfig;
import free.music.offline.music.apps.audio.songs.data.Dimension;
import free.music.offline.music.apps.audio.songs.like.activity.LikeActivity;

public class DownloadedNotification extends AbstractNotificationConfig {
    private Dimension download;

    public DownloadedNotification(Context context, Dimension download) {
        super(context);
        this.download = download;
    }

    @Override
    public PendingIntent getContentIntent(Context context) {
        Intent intent = new Intent(context, LikeActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("extra_download_activity",
                download.width != 0 ? "downloaded" : "downloading");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, 5, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.liked_notify_layout;
    }

    @Override
    public int getBigContentLayoutId() {
        return R.layout.liked_notify_layout;
    }

    @Override
    public void bindViews(RemoteViews views) {
        int smallIconResId;
        CharSequence text;

        // The branches are tested in order and height 0 wins first. Width 3 and height 0 gives the
        // completed icon and a text formatted with 3. Width 0 and height 2 gives the error icon
        // with 2. Width 3 and height 2 gives the info icon with both values. Width 0 and height 0
        // also takes this first branch. Only the last two strings are parsed as HTML.
        if (download.height == 0) {
            smallIconResId = R.mipmap.icon_notification_downloaded_completed;
            text = context.getString(R.string.notification_downloaded_one, download.width);
        } else if (download.width == 0) {
            smallIconResId = R.mipmap.icon_notification_downloaded_error;
            text = Html.fromHtml(context.getString(R.string.notification_downloaded_three, download.height));
        } else {
            smallIconResId = R.mipmap.icon_notification_downloaded_info;
            text = Html.fromHtml(context.getString(R.string.notification_downloaded_two, download.width, download.height));
        }
        views.setInt(R.id.common_notify_img, "setBackgroundResource", smallIconResId);
        views.setTextViewText(R.id.common_notify_title_txt, text);
    }
}
