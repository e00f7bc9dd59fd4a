package free.music.offline.music.apps.audio.songs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import free.music.offline.music.apps.audio.songs.R;
import online.melviza.music.player.uikit.widget.pickerview.adapter.NumericWheelAdapter;
import online.melviza.music.player.uikit.widget.pickerview.config.WheelConfig;
import online.melviza.music.player.uikit.widget.pickerview.wheel.WheelView;

/** The view classes that the binding layouts name, driven as their callers drive them. */
@RunWith(RobolectricTestRunner.class)
public class BoundViewsTest {

    private static Context context() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /**
     * EXACTLY specs give the view this size whatever its content. The touch coordinates below are
     * worked out from these sizes.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A meta state of 0 means no modifier keys. The event is recycled after dispatch to return
        // it to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tagFlowLayoutWrapsEachTagAndReportsTheTappedPosition() {
        TagFlowLayout layout = new TagFlowLayout(context());
        final List<Object[]> clicks = new ArrayList<>();
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                clicks.add(new Object[]{view, position, parent});
                return true;
            }
        });
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("pop", "rock", "jazz")) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView view = new TextView(parent.getContext());
                view.setText(text);
                return view;
            }
        });

        assertEquals(3, layout.getChildCount());
        // Each tag view is wrapped in a CheckableTagLayout, one child per item, in list order.
        CheckableTagLayout second = (CheckableTagLayout) layout.getChildAt(1);
        assertEquals("rock", ((TextView) second.getTagView()).getText().toString());
        second.performClick();
        assertEquals(1, clicks.size());
        assertSame(second.getTagView(), clicks.get(0)[0]);
        assertEquals(1, clicks.get(0)[1]);
        assertSame(layout, clicks.get(0)[2]);
    }

    @Test
    public void circleSeekBarTakesTheValueFromTheAngleAlongItsArc() {
        CircleSeekBar bar = new CircleSeekBar(context());
        layout(bar, 200, 200);
        bar.setMaxProcess(1000);
        bar.setCurProcess(1500);
        // A value above the maximum is clamped, so 1500 becomes 1000.
        assertEquals(1000, bar.getCurProcess());
        final List<Integer> reported = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new CircleSeekBar.OnProgressListener() {
            @Override
            public void onProgressChanged(CircleSeekBar seekBar, int progress) {
                reported.add(progress);
            }
        });

        // Left of the centre: 45 of the arc's 270 degrees.
        touch(bar, MotionEvent.ACTION_DOWN, 0, 100);
        // The centre is (100, 100). 45 / 270 × 1000 = 166.7, which is given as 167, so the value
        // is rounded rather than truncated.
        assertEquals(167, bar.getCurProcess());
        // Right of the centre: 225 degrees along.
        touch(bar, MotionEvent.ACTION_MOVE, 200, 100);
        // 225 / 270 × 1000 = 833.3, which gives 833.
        assertEquals(833, bar.getCurProcess());
        // In the gap at the bottom, left of the middle: the arc's start.
        touch(bar, MotionEvent.ACTION_UP, 80, 200);
        assertEquals(0, bar.getCurProcess());
        // Down, move and up each report once, including the touch in the gap.
        assertEquals(Arrays.asList(167, 833, 0), reported);
    }

    @Test
    public void verticalSeekBarCountsFromTheBottom() {
        VerticalSeekBar bar = new VerticalSeekBar(context());
        bar.setMax(100);
        // With no padding the track is the full 400 px high.
        bar.setPadding(0, 0, 0, 0);
        layout(bar, 40, 400);
        touch(bar, MotionEvent.ACTION_DOWN, 20, 100);
        // y = 100 lies 300 px above the bottom of 400, and 300 / 400 gives 75.
        assertEquals(75, bar.getProgress());
        touch(bar, MotionEvent.ACTION_UP, 20, 500);
        // A touch below the view clamps to 0.
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void wheelViewWrapsWhenCyclicAndStopsAtItsEndsOtherwise() {
        WheelConfig config = new WheelConfig();
        config.hourLabel = " ";
        // 0 to 23 inclusive gives 24 items. The label is appended after the two-digit number.
        NumericWheelAdapter adapter = new NumericWheelAdapter(context(), 0, 23, "%02d", config.hourLabel);
        adapter.setConfig(config);
        assertEquals(24, adapter.getItemsCount());
        assertEquals("05 ", adapter.getItemText(5).toString());

        WheelView wheel = new WheelView(context());
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true);
        wheel.setCurrentItem(25);
        // On a cyclic wheel indexes wrap modulo 24: 25 becomes 1 and -1 becomes 23.
        assertEquals(1, wheel.getCurrentItem());
        wheel.setCurrentItem(-1);
        assertEquals(23, wheel.getCurrentItem());
        wheel.setCyclic(false);
        wheel.setCurrentItem(30);
        // Without cycling, an index past the end is clamped to the last item.
        assertEquals(23, wheel.getCurrentItem());
    }

    @Test
    public void draggingTheWheelUpSelectsTheNextItemAndReportsIt() {
        NumericWheelAdapter adapter = new NumericWheelAdapter(context(), 0, 59, "%02d", "");
        WheelView wheel = new WheelView(context());
        wheel.setViewAdapter(adapter);
        final List<Integer> selected = new ArrayList<>();
        wheel.setSelectedCallback(new WheelView.SelectedCallback() {
            @Override
            public void onSelected(int selectedItem) {
                selected.add(selectedItem);
            }
        });
        layout(wheel, 200, 500);
        wheel.setCurrentItem(10);
        // An item is 2.2 times the text size (16 sp by default) high.
        float itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics()) * 2.2f;
        touch(wheel, MotionEvent.ACTION_DOWN, 100, 250);
        // Past half an item the wheel turns one item on; 0.9 of an item is not yet 1.5.
        touch(wheel, MotionEvent.ACTION_MOVE, 100, 250 - itemHeight * 0.3f);
        touch(wheel, MotionEvent.ACTION_MOVE, 100, 250 - itemHeight * 0.9f);
        touch(wheel, MotionEvent.ACTION_UP, 100, 250 - itemHeight * 0.9f);
        // An upward drag of 0.9 item moves from 10 to 11. setCurrentItem(10) reported nothing, so
        // only the drag reaches the callback.
        assertEquals(11, wheel.getCurrentItem());
        assertEquals(Arrays.asList(11), selected);

        // A drag past the first item of a non-cyclic wheel stays on it.
        wheel.setCurrentItem(0);
        touch(wheel, MotionEvent.ACTION_DOWN, 100, 100);
        touch(wheel, MotionEvent.ACTION_MOVE, 100, 100 + itemHeight * 3);
        touch(wheel, MotionEvent.ACTION_UP, 100, 100 + itemHeight * 3);
        // A drag three items down from item 0 would go to -3, so it stays at 0, and that 0 is
        // still reported.
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(Arrays.asList(11, 0), selected);
    }
}
