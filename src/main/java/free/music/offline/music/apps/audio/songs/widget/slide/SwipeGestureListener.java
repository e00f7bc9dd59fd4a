/*
 * Turns a fling into at most one of four SwipeCallback calls, chosen by the axis that moved more.
 * All other gestures are ignored and report nothing as consumed.
 */
package free.music.offline.music.apps.audio.songs.widget.slide;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener implements GestureDetector.OnGestureListener {

    private SwipeCallback callback;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any exception thrown while reading the events or inside a callback is swallowed here, so
        // it never reaches the GestureDetector.
        try {
            if (callback != null) {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger travel wins, and a tie goes to vertical. For example,
                // dx=150 and dy=-120 is horizontal, and because dx is positive the result is
                // onSwipeRight.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Distance and velocity must both exceed 100 in magnitude on the winning axis.
                    // A fling that is shorter or slower fires nothing, and the other axis is not
                    // tried.
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            callback.onSwipeRight();
                        } else {
                            callback.onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                            callback.onSwipeDown();
                        } else {
                            callback.onSwipeUp();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Always returns false, so the fling is reported as not consumed. GestureLayout ignores
        // this result anyway.
        return false;
    }

    /**
     * Returns this so that creating the listener and setting its callback fit in one expression.
     * Passing null turns off every swipe call.
     */
    public SwipeGestureListener setCallback(SwipeCallback callback) {
        this.callback = callback;
        return this;
    }
}
