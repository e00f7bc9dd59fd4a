package free.music.offline.music.apps.audio.songs.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.net.TestServers;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

/**
 * An alarm is stored and armed: AlarmManager gets the ACTION_ALARM_OPEN broadcast for it at the
 * next listed weekday, and a time that has come today goes to tomorrow. When the app starts, the
 * stored alarms that are switched on are armed again.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceUtils.init(app);
        DualDbManager.getInstance().init(app);
        // Since API 31 an exact alarm set without this permission throws a SecurityException.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @Test
    public void aWeekdayAlarmIsArmedForItsNextListedDay() {
        AlarmClock alarm = new AlarmClock();
        alarm.setHour(7);
        alarm.setMinute(30);
        // Weekdays are Calendar.DAY_OF_WEEK numbers, each followed by a comma. Sunday is 1, so
        // "2,4," means Monday and Wednesday.
        alarm.setWeeks("2,4,");
        alarm.setOnOff(true);
        DualDbManager.getInstance().getSession().getAlarmClockDao().insert(alarm);

        long before = System.currentTimeMillis();
        AlarmScheduler.getInstance().schedule(app, alarm);

        ShadowAlarmManager.ScheduledAlarm armed = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(armed.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        int day = at.get(Calendar.DAY_OF_WEEK);
        assertTrue(day == Calendar.MONDAY || day == Calendar.WEDNESDAY);
        // Strictly after now and at most a week away, even when 7:30 has already passed on a
        // listed day.
        assertTrue(armed.triggerAtTime > before && armed.triggerAtTime <= before + 7 * DAY);

        Intent broadcast = shadowOf(armed.operation).getSavedIntent();
        assertEquals("free.music.offline.music.apps.audio.songs.ACTION_ALARM_OPEN", broadcast.getAction());
        // insert fills in the id. It must come before schedule, or the broadcast would have no id
        // to carry.
        assertEquals(alarm.getId().longValue(), broadcast.getLongExtra("alarm_clock_id", -1L));
    }

    @Test
    public void theAlarmsSwitchedOnAreArmedAgainWhenTheAppStarts() {
        AlarmClock on = alarm(true);
        alarm(false);

        // The looper is run before and after the wait, so work posted on either side of the
        // re-arming is done before the count is read.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        TestServers.idleUntil(() -> !shadowOf(alarmManager()).getScheduledAlarms().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        // Only the alarm switched on is armed. The one switched off is skipped.
        assertEquals(1, shadowOf(alarmManager()).getScheduledAlarms().size());
        Intent broadcast = shadowOf(shadowOf(alarmManager()).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(on.getId().longValue(), broadcast.getLongExtra("alarm_clock_id", -1L));
    }

    private AlarmClock alarm(boolean onOff) {
        AlarmClock alarm = new AlarmClock();
        alarm.setHour(6);
        alarm.setWeeks("");
        alarm.setOnOff(onOff);
        DualDbManager.getInstance().getSession().getAlarmClockDao().insert(alarm);
        return alarm;
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @Test
    public void aTimeReachedTodayGoesToTomorrow() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);

        // The current minute has already started, so this time counts as reached and goes to the
        // same clock time tomorrow, with seconds and milliseconds at zero.
        long trigger = AlarmScheduler.getInstance().computeTriggerTime(hour, minute, "");

        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        now.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(now.getTimeInMillis(), trigger);
    }
}
