package free.music.offline.music.apps.audio.songs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import free.music.offline.music.apps.audio.songs.service.PlayService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.util.TimeUtils;

import java.util.Calendar;

/**
 * Receives the daily reminder alarm (AlarmScheduler, AlarmJobService job 2) and hands it on to
 * PlayService, which decides what to show.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * The same string is passed on to PlayService as its action.
     */
    public static final String ACTION_NOTIFICATION = "free.music.offline.music.apps.audio.songs.Notification";

    /**
     * The reminder hour: PlayService shows the "continue listening" reminder from 11:00 to 11:59.
     */
    private static final int NOTIFY_HOUR = 11;
    /**
     * Reminders are shown only before minute 30 of the reminder hour.
     */
    private static final int NOTIFY_MINUTES = 30;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored.
        if (intent != null && ACTION_NOTIFICATION.equals(intent.getAction())) {
            PlayService.launch(context, ACTION_NOTIFICATION);
        }
    }

    /**
     * The next 11:00 in wall-clock time: today's if it is still ahead, else tomorrow's.
     */
    public static long getAlarmTrigger() {
        // The calendar uses the default time zone, so 11:00 is local wall-clock time.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, NOTIFY_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // At exactly 11:00:00.000 the time counts as passed; for example, at 11:05 on 31 January
        // the result is 11:00 on 1 February.
        if (calendar.getTimeInMillis() <= now) {
            // Adding a day keeps the hour fields, so the result stays 11:00 local time across
            // month ends and clock changes.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * True in the first half hour of the reminder hour, once a day: not when a reminder was
     * already shown since midnight (pref last_notification).
     */
    public static boolean isNotifyTime(int hour, int minute) {
        // For example, 11:29 is true while last_notification is before midnight, and 11:30 is
        // false; the default 0 counts as never shown.
        return hour == NOTIFY_HOUR && minute < NOTIFY_MINUTES
                && PreferenceUtils.getLong("last_notification", 0L) < TimeUtils.getTodayMidnight().getTime();
    }
}
