/*
 * Schedules and cancels a single broadcast alarm aimed at this app's own package. scheduleAlarm
 * first calls cancelAlarm, and both methods build an equal intent with request code 0, so the
 * cancel always finds the same PendingIntent that was scheduled.
 */
package free.music.offline.music.apps.audio.songs.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmScheduler {
    public static void scheduleAlarm(Context context, long alarmTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        cancelAlarm(context);
        Intent intent = new Intent("free.music.offline.music.apps.audio.songs.Notification")
                .setPackage(context.getPackageName());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        if (alarmManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    // From KitKat on, the alarm may fire anywhere in a one-second window starting
                    // at alarmTime; RTC uses wall-clock time and does not wake the device. A
                    // SecurityException is only logged, which leaves no alarm set because the
                    // earlier one was already cancelled.
                    alarmManager.setWindow(AlarmManager.RTC, alarmTime, 1000L, pendingIntent);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            } else {
                alarmManager.set(AlarmManager.RTC, alarmTime, pendingIntent);
            }
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, new Intent("free.music.offline.music.apps.audio.songs.Notification").setPackage(context.getPackageName()), 0));
        }
    }
}
