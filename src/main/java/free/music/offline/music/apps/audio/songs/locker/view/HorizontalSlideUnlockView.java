package free.music.offline.music.apps.audio.songs.locker.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The lock screen's slide-to-unlock area: its content follows a finger dragged to the right; let go
 * past a third of the width, the lock screen (the activity that holds the view) closes, otherwise the
 * content slides back.
 */
public class HorizontalSlideUnlockView extends FrameLayout {
    private float downX;

    public HorizontalSlideUnlockView(Context context) {
        this(context, null);
    }

    public HorizontalSlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // downX is also taken here because a child may consume the DOWN, and then onTouchEvent
            // never sees it.
            downX = event.getX();
        }
        // Only a drag to the right is taken from the children, even by one pixel. Taps and
        // leftward drags still reach them.
        return event.getAction() == MotionEvent.ACTION_MOVE && event.getX() - downX > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamped at 0 so the content never moves left of its place.
        float distance = Math.max(0, event.getX() - downX);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent(distance);
                return true;
            case MotionEvent.ACTION_UP:
                // With a width of 1080 px, letting go beyond 360 px closes the activity. The
                // content is left where the finger let go.
                if (distance > getWidth() / 3f) {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).animate().translationX(0).setDuration(200).start();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back at once, without the 200 ms slide.
                moveContent(0);
                return true;
            default:
                return true;
        }
    }

    private void moveContent(float distance) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(distance);
        }
    }

    private static Activity findActivity(Context context) {
        // Walks through wrappers such as a ContextThemeWrapper down to the activity. Returns null
        // if there is none.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
