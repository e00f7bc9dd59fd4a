/*
 * Decides when a RecyclerView takes a touch gesture away from its children: a move is intercepted
 * only once it passes the touch slop along an axis the layout manager can scroll. A move that runs
 * mainly along an axis the list cannot scroll is left to the child, so a list nested inside a list
 * that scrolls the other way keeps its own gestures. The down position and the tracked pointer are
 * recorded on DOWN and POINTER_DOWN, and the remaining actions go straight to RecyclerView's own
 * logic.
 */
package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class NestedRecyclerView extends RecyclerView {

    // touch相关
    private int touchSlop;
    private int activePointerId = -1;
    private int downX;
    private int downY;

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts with the default scaled slop; setScrollingTouchSlop can switch it to the paging
        // slop.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        // Mirrors the slop RecyclerView now uses, so the checks in onInterceptTouchEvent agree
        // with it; any other constant leaves touchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = viewConfiguration.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interception = false;

        final int action = MotionEventCompat.getActionMasked(ev);
        final int actionIndex = MotionEventCompat.getActionIndex(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                // Rounded to the nearest pixel; every MOVE distance is measured from this point.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                // The parent still handles DOWN, so RecyclerView records the start of the gesture
                // itself.
                interception = super.onInterceptTouchEvent(ev);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the tracked pointer, and its position becomes the new
                // origin.
                activePointerId = MotionEventCompat.getPointerId(ev, actionIndex);
                downX = (int) (MotionEventCompat
                        .getX(ev, actionIndex) + 0.5f);
                downY = (int) (MotionEventCompat
                        .getY(ev, actionIndex) + 0.5f);
                interception = super.onInterceptTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
                // A negative index means the tracked pointer is not in this event, and nothing is
                // intercepted.
                if (index >= 0) {
                    final int x = (int) (MotionEventCompat.getX(ev, index) + 0.5f);
                    final int y = (int) (MotionEventCompat.getY(ev, index) + 0.5f);
                    // Once a scroll is under way, RecyclerView alone decides.
                    if (getScrollState() == SCROLL_STATE_DRAGGING) {
                        return super.onInterceptTouchEvent(ev);
                    }

                    final int dx = x - downX;
                    final int dy = y - downY;
                    final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    // An axis triggers when its distance passes the slop and either it dominates
                    // or the other axis can scroll too. With a vertical-only list, slop 16, dx 40
                    // and dy 20, the vertical test fails because 20 < 40, so the child keeps the
                    // sideways swipe.
                    boolean startScroll = canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically);
                    startScroll = canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)
                            || startScroll;

                    // Even when an axis triggers, the move is intercepted only if RecyclerView's
                    // own check agrees.
                    if (startScroll && super.onInterceptTouchEvent(ev)) {
                        interception = true;
                    }
                }
                break;

            default:
                interception = super.onInterceptTouchEvent(ev);
                break;
        }

        return interception;
    }
}
