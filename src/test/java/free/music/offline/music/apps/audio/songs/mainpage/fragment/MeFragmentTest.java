package free.music.offline.music.apps.audio.songs.mainpage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.timer.SleepTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Me tab: a running sleep timer counts down on the "Sleep timer" row (position 4), not on the
 * "Music alarm" row above it, and its end shows the closing tip there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeMusicPlusApplication.class)
public class MeFragmentTest {

    /**
     * SleepTimer is a single shared instance, so a timer still running here would carry into the
     * next test's countdown.
     */
    @After
    public void tearDown() {
        SleepTimer.getInstance().cancel();
    }

    /**
     * The position must already be laid out; otherwise the row is null and this throws.
     */
    private static TextView rowText(RecyclerView menu, int position, int viewId) {
        View row = ((LinearLayoutManager) menu.getLayoutManager()).findViewByPosition(position);
        return row.findViewById(viewId);
    }

    @Test
    public void theSleepTimerCountsDownOnItsOwnRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment fragment = new MeFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        RecyclerView menu = activity.findViewById(R.id.rvMenu);
        // An exact 480 x 2000 size lets the list lay out every row down to position 4.
        // findViewByPosition returns null for a row that is not laid out.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 2000);

        // 65_500 ms less the 1 s idled below leaves 64.5 s. The row shows "01:04", so part-seconds
        // are dropped.
        SleepTimer.getInstance().start(activity, 65_500, SleepTimer.MODE_CLOSE_NOW);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(activity.getString(R.string.timer_title), rowText(menu, 4, R.id.tv).getText().toString());
        TextView timerText = rowText(menu, 4, R.id.tv_extra);
        assertEquals(timerText, fragment.getTimerTextView());
        assertEquals(View.VISIBLE, timerText.getVisibility());
        assertEquals("01:04", timerText.getText().toString());
        TextView alarmText = rowText(menu, 3, R.id.tv_extra);
        assertEquals(activity.getString(R.string.music_alarm), rowText(menu, 3, R.id.tv).getText().toString());
        assertEquals(View.GONE, alarmText.getVisibility());
        assertEquals("", alarmText.getText().toString());

        // 1 s + 70 s is well past the 65.5 s the timer runs, so it has ended and the row shows the
        // closing tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(activity.getString(R.string.timer_end_close_tips), timerText.getText().toString());
    }
}
