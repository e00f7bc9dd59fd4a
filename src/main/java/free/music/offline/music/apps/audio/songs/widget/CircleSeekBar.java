package free.music.offline.music.apps.audio.songs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The equalizer's round dial (bass boost, virtualizer): a 270-degree arc from the lower left to the
 * lower right, filled up to the current value. Dragging round the centre sets the value and tells the
 * OnProgressListener.
 */
public class CircleSeekBar extends View {
    /**
     * Canvas angles start at three o'clock and grow clockwise, so 135 is the lower left and a 270
     * sweep ends at 45, the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int maxProcess = 100;
    private int curProcess;
    private OnProgressListener onProgressListener;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(0x4d, 0xff, 0xff, 0xff));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setMaxProcess(int maxProcess) {
        // A maximum below 1 becomes 1, which keeps the division in onDraw off zero. The current
        // value is then clamped to the new range.
        this.maxProcess = Math.max(1, maxProcess);
        setCurProcess(curProcess);
    }

    public void setCurProcess(int curProcess) {
        // The value is kept within 0..maxProcess. This path never calls the listener; only touches
        // do.
        this.curProcess = Math.max(0, Math.min(maxProcess, curProcess));
        invalidate();
    }

    public int getCurProcess() {
        return curProcess;
    }

    public void setOnSeekBarChangeListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by one stroke width so the stroke, which is drawn centred on the path, and its
        // round cap stay inside the view.
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // SWEEP_ANGLE is a float, so the product is a float: 50 of 100 sweeps 135 degrees.
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * curProcess / maxProcess, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        // Other actions, CANCEL among them, are consumed without changing the value.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return true;
        }
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the drag until the finger lifts.
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
        }
        // With y pointing down, atan2 gives -180..180 clockwise from three o'clock, the same
        // convention drawArc uses.
        double degrees = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // Angle along the arc, measured clockwise from its start at 135 degrees.
        double along = (degrees - START_ANGLE + 720) % 360;
        // The gap spans 270..360 along the arc. Its midpoint, 315, decides which end a touch snaps
        // to.
        if (along > SWEEP_ANGLE) {
            // In the gap at the bottom: the nearer end of the arc.
            along = along > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
        }
        // A touch straight above the centre (-90 degrees) gives along = 135, so with maximum 100
        // the value is 50.
        int process = (int) Math.round(along / SWEEP_ANGLE * maxProcess);
        // The listener hears only real changes, and it gets the clamped value.
        if (process != curProcess) {
            setCurProcess(process);
            if (onProgressListener != null) {
                onProgressListener.onProgressChanged(this, curProcess);
            }
        }
        return true;
    }

    public interface OnProgressListener {
        void onProgressChanged(CircleSeekBar seekBar, int progress);
    }
}
