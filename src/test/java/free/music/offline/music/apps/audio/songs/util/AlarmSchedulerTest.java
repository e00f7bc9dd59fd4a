package free.music.offline.music.apps.audio.songs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * The daily reminder that PlayService schedules: one wall-clock alarm that broadcasts the
 * app's "Notification" action to the app itself, replaced when scheduled again, gone when cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void theReminderIsOneBroadcastAlarmThatANewTimeReplacesAndCancelRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // 3_600_000 ms is one hour ahead.
        long firstTime = System.currentTimeMillis() + 3_600_000L;

        AlarmScheduler.scheduleAlarm(context, firstTime);
        // Scheduling again, a day (86_400_000 ms) later, replaces the first alarm rather than
        // adding one.
        AlarmScheduler.scheduleAlarm(context, firstTime + 86_400_000L);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        // RTC is wall-clock time and does not wake the device.
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(firstTime + 86_400_000L, alarm.getTriggerAtMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals("free.music.offline.music.apps.audio.songs.Notification", broadcast.getAction());
        // The broadcast names the app's own package, so only this app receives it.
        assertEquals(context.getPackageName(), broadcast.getPackage());

        AlarmScheduler.cancelAlarm(context);
        // After cancelling, no alarm is left.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
