/*
 * Lets a GestureDetector watch every touch event that reaches this LinearLayout before normal
 * dispatch, so gestures across the whole area are seen without taking events from the children.
 */
package free.music.offline.music.apps.audio.songs.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GestureLayout extends LinearLayout {

    private GestureDetector gestureDetector;

    public GestureLayout(Context context) {
        this(context, null);
    }

    public GestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only observes, and its return value is ignored. The event always goes on to
        // super, so children still get their taps and scrolls. With no detector set, the view acts
        // as a plain LinearLayout.
        if (gestureDetector != null) gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
