package free.music.offline.music.apps.audio.songs.locker.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the lock screen. A touch the pager cannot take (a pointer index that is gone after a
 * multi-touch) is dropped rather than thrown, as ViewPager does on some devices.
 */
public class ScreenLockViewPager extends ViewPager {

    public ScreenLockViewPager(Context context) {
        super(context);
    }

    public ScreenLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super can throw IllegalArgumentException when a pointer index is gone. Returning false
        // leaves the touch with the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same exception is dropped here, and the event is reported as not handled.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
