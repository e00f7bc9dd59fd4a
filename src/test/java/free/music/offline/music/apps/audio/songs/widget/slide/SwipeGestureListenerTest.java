package free.music.offline.music.apps.audio.songs.widget.slide;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The swipes that open the player from the banner (up) and close it (down). */
@RunWith(RobolectricTestRunner.class)
public class SwipeGestureListenerTest {

    private final List<String> swipes = new ArrayList<>();
    /**
     * setCallback returns the listener itself, which lets the field be set in one expression.
     */
    private final SwipeGestureListener listener = new SwipeGestureListener().setCallback(new SwipeCallback() {
        @Override
        public void onSwipeUp() {
            swipes.add("up");
        }

        @Override
        public void onSwipeDown() {
            swipes.add("down");
        }

        @Override
        public void onSwipeRight() {
            swipes.add("right");
        }

        @Override
        public void onSwipeLeft() {
            swipes.add("left");
        }
    });

    private void fling(float x1, float y1, float x2, float y2, float velocityX, float velocityY) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0);
        // The events only supply positions. onFling gets the velocities as passed, not derived
        // from the 100 ms between the events.
        MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x2, y2, 0);
        listener.onFling(down, up, velocityX, velocityY);
    }

    @Test
    public void dominantAxisAndSignGiveTheDirection() {
        // dy = -300 outweighs dx = 10, and negative y is upward.
        fling(100, 500, 110, 200, 0, -800);
        fling(100, 200, 90, 500, 0, 800);
        // dx = 200 outweighs dy = 40, so this is a horizontal swipe, to the right.
        fling(100, 300, 300, 340, 300, 0);
        fling(300, 300, 100, 280, -300, 0);

        assertEquals(4, swipes.size());
        assertEquals("up", swipes.get(0));
        assertEquals("down", swipes.get(1));
        assertEquals("right", swipes.get(2));
        assertEquals("left", swipes.get(3));
    }

    @Test
    public void shortOrSlowMovesAreNoSwipe() {
        // A 50 px move is too short even at velocity 300, which the 200 px right swipe above
        // passes with.
        fling(100, 300, 150, 300, 300, 0);
        // A 200 px move is too slow at velocity 80.
        fling(100, 300, 300, 300, 80, 0);
        fling(100, 300, 100, 300, 0, 0);

        assertEquals(0, swipes.size());
    }
}
