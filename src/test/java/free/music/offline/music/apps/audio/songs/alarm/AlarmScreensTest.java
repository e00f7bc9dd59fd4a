package free.music.offline.music.apps.audio.songs.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.AppHost;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClock;
import free.music.offline.music.apps.audio.songs.dao.entity.AlarmClockDao;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.service.AlarmService;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The alarm clock from the Me tab: an alarm set on the edit screen (ring, snooze) is armed, its
 * firing opens the ringing screen, which plays the ring, vibrates and shows the label; snooze arms
 * it again and closes the screen, sliding the screen away stops it. The ring picker's preview
 * stops from the playing row. The Me tab's Music alarm lists the alarms: one added there is
 * switched off (its schedule cancelled) and deleted from its row, and a tap on a row edits that
 * alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AlarmScreensTest {

    private AppHost host;
    private AlarmManager alarmManager;
    private String songPath;

    @Before
    public void setUp() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        host = new AppHost();
        alarmManager = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
        File song = new File(host.app.getFilesDir(), "wake.mp3");
        new FileOutputStream(song).close();
        songPath = song.getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(songPath), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        PreferenceUtils.putBoolean("CUSTOMIZED_PAGE_FIRST_USE", false);
        host.click(host.launch().findViewById(R.id.splash_start_btn));
        DualDbManager.getInstance().getSession().getMusicDao().insert(new Music(Music.MusicType.LOCAL, null, "Wake",
                0L, 0L, 60_000, songPath, "wake.mp3", 1, 1, 1, null, 0, false, 0));
    }

    @Test
    public void anAlarmSetOnTheEditScreenRingsAndSnoozes() {
        openEditScreen();
        host.click(host.find(R.id.alarm_edit_snooze));
        host.advance(Duration.ofSeconds(1));
        host.click(host.find(R.id.alarm_edit_snooze_five));
        host.advance(Duration.ofSeconds(1));
        host.click(host.find(R.id.alarm_edit_ring));
        host.click(((RecyclerView) host.find(R.id.common_recycler)).getChildAt(0));
        host.click(text("OK"));
        host.click(host.find(R.id.alarm_edit_ok));

        ringNextAlarm();
        assertTrue(host.top() instanceof AlarmActivity);
        assertEquals(host.app.getString(R.string.alarm_get_up), ((TextView) host.find(R.id.alarm_label)).getText().toString());
        assertTrue(host.running(AlarmService.class).isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());

        long tapped = System.currentTimeMillis();
        host.click(host.find(R.id.alarm_snooze_txt));
        assertFalse(host.top() instanceof AlarmActivity);
        assertFalse(host.running(AlarmService.class).isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());
        long again = shadowOf(alarmManager).getNextScheduledAlarm().triggerAtTime - tapped;
        assertTrue(again >= 5 * 60_000 && again < 5 * 60_000 + 5_000);
    }

    @Test
    public void slidingTheRingingScreenAwayStopsTheAlarm() {
        AlarmClock alarm = new AlarmClock();
        alarm.setHour(7);
        alarm.setWeeks("");
        alarm.setNapInterval(10);
        alarm.setRingUrl(songPath);
        alarm.setVibrate(true);
        alarm.setOnOff(true);
        DualDbManager.getInstance().getSession().getAlarmClockDao().insert(alarm);
        AlarmScheduler.getInstance().schedule(host.app, alarm);
        ringNextAlarm();
        assertTrue(host.running(AlarmService.class).isPlaying());
        assertTrue(shadowOf(vibrator()).isVibrating());

        swipeLeft(host.find(R.id.view_pager));
        assertFalse(host.top() instanceof AlarmActivity);
        assertFalse(host.running(AlarmService.class).isPlaying());
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void theRingPreviewStopsFromItsRow() {
        openEditScreen();
        host.click(host.find(R.id.alarm_edit_ring));
        View row = ((RecyclerView) host.find(R.id.common_recycler)).getChildAt(0);
        host.click(row);
        assertTrue(RingActivity.isPlaying);
        host.click(row);
        assertFalse(RingActivity.isPlaying);
    }

    @Test
    public void theRingPickerTurnedWithTheSystemTabOpenStillHandsBackTheRingPicked() {
        openEditScreen();
        host.click(host.find(R.id.alarm_edit_ring));
        host.click(host.onScreen(host.app.getString(R.string.alarm_ring_system)));
        host.rotate();
        assertEquals(2, ((RingActivity) host.top()).getSupportFragmentManager().getFragments().size());
        host.click(host.onScreen(host.app.getString(R.string.alarm_ring_music)));
        host.click(((RecyclerView) host.find(R.id.common_recycler)).getChildAt(0));
        host.click(text("OK"));
        assertTrue(host.top() instanceof AlarmAddActivity);
        assertTrue(text("Wake").isShown());
    }

    @Test
    public void anAlarmAddedIsListedSwitchedOffAndDeleted() {
        openEditScreen();
        host.click(host.find(R.id.alarm_edit_ok));
        assertTrue(host.top() instanceof AlarmListActivity);
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        View row = ((RecyclerView) host.find(R.id.alarm_list)).getChildAt(0);
        assertEquals(host.app.getString(R.string.alarm_get_up), ((TextView) row.findViewById(R.id.alarm_item_label)).getText().toString());

        host.click(row.findViewById(R.id.alarm_item_switch));
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
        assertFalse(alarmDao().loadAll().get(0).isOnOff());

        host.click(((RecyclerView) host.find(R.id.alarm_list)).getChildAt(0).findViewById(R.id.alarm_item_delete));
        host.click(host.find(R.id.dialog_alarm_del_ok));
        assertTrue(alarmDao().loadAll().isEmpty());
        assertTrue(host.find(R.id.alarm_list_empty).isShown());
    }

    @Test
    public void editingAListedAlarmUpdatesIt() {
        AlarmClock alarm = new AlarmClock();
        alarm.setHour(7);
        alarm.setWeeks("2,4,");
        alarm.setLabel("Run");
        alarmDao().insert(alarm);
        openList();
        host.click(((RecyclerView) host.find(R.id.alarm_list)).getChildAt(0));
        assertEquals("Run", ((TextView) host.find(R.id.alarm_edit_label).findViewById(R.id.alarm_edit_item_value)).getText().toString());

        host.click(host.find(R.id.week_item_fri));
        host.click(host.find(R.id.alarm_edit_ok));
        AlarmClock stored = alarmDao().loadAll().get(0);
        assertEquals(1, alarmDao().count());
        assertEquals("2,4,6,", stored.getWeeks());
        assertTrue(stored.isOnOff());
        Intent armed = shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(alarm.getId().longValue(), armed.getLongExtra("alarm_clock_id", -1L));
        View row = ((RecyclerView) host.find(R.id.alarm_list)).getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.alarm_item_days)).getText().toString().endsWith("Fri"));
    }

    private void openList() {
        host.click(host.find(R.id.navigation_me));
        RecyclerView menu = host.find(R.id.rvMenu);
        host.click(((LinearLayoutManager) menu.getLayoutManager()).findViewByPosition(3));
    }

    private void openEditScreen() {
        openList();
        host.click(host.find(R.id.alarm_list_add));
    }

    private AlarmClockDao alarmDao() {
        return DualDbManager.getInstance().getSession().getAlarmClockDao();
    }

    /** AlarmManager's time comes: the armed broadcast goes out. */
    private void ringNextAlarm() {
        try {
            shadowOf(alarmManager).getNextScheduledAlarm().operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        host.advance(Duration.ofSeconds(1));
    }


    private Vibrator vibrator() {
        return (Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private View text(String text) {
        ArrayList<View> found = new ArrayList<>();
        host.window().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** A finger drags across the view from right to left. */
    private void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        int width = view.getWidth();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    width * (0.9f - step * 0.08f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        host.advance(Duration.ofSeconds(1));
    }
}
