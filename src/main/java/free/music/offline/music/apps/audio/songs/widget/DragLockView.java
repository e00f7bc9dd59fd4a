/*
 * Hosts a main layout that the user swipes sideways with a ViewDragHelper. A left swipe past the
 * threshold slides it to x 0 and reports onOpen, a right swipe past it slides it to the right edge
 * and reports onRemove, and a short swipe slides it back to where the last layout placed it.
 * Touches reach the helper through onInterceptTouchEvent and onTouchEvent. The callback records
 * the offset and side while clamping, onViewReleased reads them to choose the target, and
 * computeScroll runs the settling animation frame by frame.
 */
package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Vibrator;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import free.music.offline.music.apps.audio.songs.R;

public class DragLockView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    private ViewDragHelper dragHelper;

    /**
     * Which way the last nonzero clamp moved the main layout; onViewReleased picks its open or
     * remove branch from it, and a drag that sits exactly at 0 keeps the previous value.
     */
    private Side side = Side.LEFT;
    private Point originPoint = new Point();

    private float flingThreshold; // fling速度基准值
    private float mainWidth; // 主View的宽度
    private float dragOffset;	// 拖动Offset，正数为右移
    private static float scale = 1; // 缩放的尺寸

    private DragListener dragListener;

    // UIs
    private View rootView;
    private View mainLayout;
    private View openView;
    private View removeView;
    private View leftView;
    private View rightView;

    public DragLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sensitivity 1.0 keeps the helper's normal touch slop; DragCallback decides which child
        // may move and where it may go.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        // If the maximum fling velocity were 8000 px/s this would be 4000, and onViewReleased
        // would accept a release faster than 4000 / 3, about 1333 px/s.
        flingThreshold = ViewConfiguration.getMaximumFlingVelocity() / 2;
    }

    public DragLockView(Context context) {
        this(context, null);
    }

    public DragLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All six views are used later without null checks, so the inflated children must contain
        // every one of these ids.
        rootView = findViewById(R.id.root_view);
        mainLayout = findViewById(R.id.main_layout);
        openView = findViewById(R.id.open_tv);
        removeView = findViewById(R.id.remove_tv);
        leftView = findViewById(R.id.left);
        rightView = findViewById(R.id.right);
        // The left and right views get touch listeners for the vibration in onTouch; the open and
        // remove views get clicks routed to onClick.
        leftView.setOnTouchListener(this);
        rightView.setOnTouchListener(this);
        openView.setOnClickListener(this);
        removeView.setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Lets the helper take the gesture away from the children once it sees a drag on a view it
        // can capture.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true consumes DOWN, so the helper keeps receiving the following MOVE and UP
        // events.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshed on every layout: the spring-back target and the one-third release threshold
        // both come from these values.
        originPoint.x = mainLayout.getLeft();
        originPoint.y = mainLayout.getTop();
        mainWidth = mainLayout.getMeasuredWidth();
    }

    @Override
    public void computeScroll() {
        // 持续平滑动画 高频调用
        if (dragHelper.continueSettling(true)) {
            // While the helper still has distance to cover, another frame is scheduled so
            // computeScroll runs again; passing true defers the idle state change to this call.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void setOnDragListener(DragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only the initial DOWN on the left or right view vibrates, and returning true there
        // consumes that touch; any other action or view returns false.
        if (action == MotionEvent.ACTION_DOWN) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            switch (v.getId()) {
                case R.id.left:
                case R.id.right:
                    //振动
                    if (vibrator != null) {
                        long[] pattern = {100, 100, 100, 100}; // 停止 开启 停止 开启
                        // A repeat index of -1 plays the pattern once.
                        vibrator.vibrate(pattern, -1);
                    }
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_tv:
                // The listener is optional; with none set the tap is ignored.
                if (dragListener != null) dragListener.onOpen();
                break;
            case R.id.remove_tv:
                if (dragListener != null) dragListener.onRemove();
                break;
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the main layout can be captured; every other child keeps its own touch
            // handling.
            return child == mainLayout;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Keeps the current left edge so onViewReleased can compare it with a third of
            // mainWidth.
            dragOffset = left;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int newLeft;
            if (left > 0) {
                // A rightward drag stays between the left padding and the width minus the right
                // padding, so with width 1080 and no padding a requested left of 1200 becomes
                // 1080.
                newLeft = Math.min(Math.max(left, getPaddingLeft()), getWidth() - getPaddingRight());
                side = Side.RIGHT;
                leftView.setVisibility(View.INVISIBLE);
                rightView.setVisibility(View.VISIBLE);
                openView.setVisibility(View.INVISIBLE);
                removeView.setVisibility(View.INVISIBLE);
                rootView.setBackgroundColor(Color.parseColor("#66fd4a6c"));
            } else if (left < 0) {
                // A leftward drag stays between minus the child's width and 0, so with a 1080 px
                // child a requested left of -1500 becomes -1080.
                newLeft = Math.max(-child.getWidth(), Math.min(left, 0));
                side = Side.LEFT;
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.INVISIBLE);
                openView.setVisibility(View.INVISIBLE);
                removeView.setVisibility(View.INVISIBLE);
                rootView.setBackgroundColor(Color.parseColor("#6733ffa8"));
            } else {
                // At exactly 0 neither the side nor any visibility or background changes.
                newLeft = left;
            }
            return newLeft;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // The drag tint is reset on release, before the target is chosen.
            rootView.setBackgroundColor(Color.parseColor("#66ffffff"));
            switch (side) {
                case LEFT:
                    // Dragged at least a third of mainWidth to the left (360 px for 1080), or
                    // released with leftward velocity above a sixth of the maximum fling.
                    if (-dragOffset >= (mainWidth / 3) || -xvel > flingThreshold / 3) {
                        // smoothSlideViewTo returns false when the view already sits at the
                        // target, and then neither the views nor the listener are updated.
                        if (dragHelper.smoothSlideViewTo(releasedChild, 0, 0)) {
                            ViewCompat.postInvalidateOnAnimation(DragLockView.this);
                            openView.setVisibility(View.VISIBLE);
                            removeView.setVisibility(View.VISIBLE);
                            leftView.setVisibility(View.VISIBLE);
                            rightView.setVisibility(View.VISIBLE);
                            if (dragListener != null) dragListener.onOpen();
                        }
                    } else {
                        // Too short and too slow: the layout settles back to the origin recorded
                        // in onLayout, and all four views are shown again.
                        if (dragHelper.smoothSlideViewTo(releasedChild, originPoint.x, originPoint.y)) {
                            openView.setVisibility(View.VISIBLE);
                            removeView.setVisibility(View.VISIBLE);
                            leftView.setVisibility(View.VISIBLE);
                            rightView.setVisibility(View.VISIBLE);
                            ViewCompat.postInvalidateOnAnimation(DragLockView.this);
                        }
                    }
                    break;
                case RIGHT:
                    // The rule mirrors the left case: a third of mainWidth to the right, or a
                    // rightward velocity above a sixth of the maximum fling.
                    if (dragOffset >= (mainWidth / 3) || xvel > flingThreshold / 3) {
                        // The main layout's left edge lands on the container's right edge minus
                        // padding; everything is hidden and the background cleared before onRemove
                        // is reported.
                        if (dragHelper.smoothSlideViewTo(releasedChild, getRight() - getPaddingRight(), 0)) {
                            ViewCompat.postInvalidateOnAnimation(DragLockView.this);
                            openView.setVisibility(View.INVISIBLE);
                            removeView.setVisibility(View.INVISIBLE);
                            leftView.setVisibility(View.INVISIBLE);
                            rightView.setVisibility(View.INVISIBLE);
                            rootView.setBackgroundColor(Color.TRANSPARENT);
                            if (dragListener != null) dragListener.onRemove();
                        }
                    } else {
                        if (dragHelper.smoothSlideViewTo(releasedChild, originPoint.x, originPoint.y)) {
                            openView.setVisibility(View.VISIBLE);
                            removeView.setVisibility(View.VISIBLE);
                            leftView.setVisibility(View.VISIBLE);
                            rightView.setVisibility(View.VISIBLE);
                            ViewCompat.postInvalidateOnAnimation(DragLockView.this);
                        }
                    }
                    break;
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper start horizontal drags, and it scales settle
            // durations to this width.
            return getMeasuredWidth();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
            // Passes each helper state change (idle, dragging, settling) on to the listener.
            if (dragListener != null) dragListener.onDragStateChanged(state);
        }
    }

    public enum Side {
        LEFT,
        RIGHT
    }

    public interface DragListener {

        void onRemove();

        void onDragStateChanged(int state);

        void onOpen();
    }
}
