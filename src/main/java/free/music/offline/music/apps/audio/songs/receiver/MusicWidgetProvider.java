package free.music.offline.music.apps.audio.songs.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.data.MusicState;
import free.music.offline.music.apps.audio.songs.service.PlayService;

/**
 * The home-screen player. PlayService broadcasts APPWIDGET_UPDATE with the WIDGET_STATE extra on
 * every change; an update from the system (no state) asks the service for a fresh one.
 */
public class MusicWidgetProvider extends AppWidgetProvider {

    private static final String ACTION_PREFIX = "free.music.offline.music.apps.audio.songs.";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the service's own broadcasts carry a state.
        MusicState state = intent.getParcelableExtra("WIDGET_STATE");
        int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        // A system update has no state and goes to super, which calls onUpdate.
        if (state != null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            // With no widget ids there is nothing to redraw.
            if (ids != null && ids.length > 0) {
                AppWidgetManager.getInstance(context).updateAppWidget(ids, buildViews(context, state));
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The given ids are not used: the service answers with a broadcast that carries the state
        // and the ids.
        PlayService.launch(context, ACTION_PREFIX + "ACTION_WIDGET_ENABLE");
    }

    @Override
    public void onEnabled(Context context) {
        PlayService.launch(context, ACTION_PREFIX + "ACTION_WIDGET_ENABLE");
    }

    private RemoteViews buildViews(Context context, MusicState state) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.music_widget_layout);
        Music music = state.getMusic();
        if (music != null) {
            views.setTextViewText(R.id.widget_title, music.getTitle());
            views.setTextViewText(R.id.widget_artist, music.getArtistName());
        } else {
            views.setTextViewText(R.id.widget_title, context.getString(R.string.notification_empty_content));
            // Cleared so the previous song's artist does not stay on the widget.
            views.setTextViewText(R.id.widget_artist, "");
        }
        views.setImageViewResource(R.id.widget_play,
                state.isPlaying() ? R.mipmap.notification_pause : R.mipmap.notification_play);

        // Request codes 10 to 13, one per button, keep the four pending intents apart.
        views.setOnClickPendingIntent(R.id.widget_root, actionIntent(context, 10, "ACTION_PLAY_PAGE"));
        views.setOnClickPendingIntent(R.id.widget_prev, actionIntent(context, 11, "ACTION_MEDIA_PREVIOUS"));
        views.setOnClickPendingIntent(R.id.widget_play, actionIntent(context, 12, "ACTION_MEDIA_PLAY_PAUSE"));
        views.setOnClickPendingIntent(R.id.widget_next, actionIntent(context, 13, "ACTION_MEDIA_NEXT"));
        return views;
    }

    /**
     * Each button starts PlayService with its action; come_from=widget is counted by the service.
     */
    private PendingIntent actionIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(ACTION_PREFIX + action);
        intent.putExtra("come_from", "widget");
        // From O on a widget may start the service only as a foreground one (see PlayService.launch).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // FLAG_UPDATE_CURRENT keeps an existing pending intent but replaces its extras with
            // these.
            return PendingIntent.getForegroundService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
