package online.melviza.music.player.uikit.widget.pickerview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import online.melviza.music.player.uikit.widget.pickerview.adapter.NumericWheelAdapter;
import online.melviza.music.player.uikit.widget.pickerview.config.WheelConfig;

/**
 * A picker wheel: shows the adapter's items in a column with the current one in the middle. Dragging
 * turns the wheel; on release it settles on the nearest item and reports it to the SelectedCallback.
 * A cyclic wheel runs from the last item back to the first.
 */
public class WheelView extends View {
    /**
     * Five rows set the measured height. onDraw also draws one more row beyond each edge, so rows
     * sliding in during a drag are already painted.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NumericWheelAdapter adapter;
    private SelectedCallback selectedCallback;
    private boolean cyclic;
    private int currentItem;
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts on its first item with no partial scroll.
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setSelectedCallback(SelectedCallback callback) {
        this.selectedCallback = callback;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        // A cyclic wheel wraps the index and any other wheel clamps it. For example, with 10
        // items, -1 becomes 9 when cyclic and 0 when not.
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        scrollOffset = 0;
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private WheelConfig config() {
        WheelConfig config = adapter == null ? null : adapter.getConfig();
        // With no adapter or no config, a default WheelConfig is used, so the wheel can be
        // measured before an adapter is set.
        return config != null ? config : new WheelConfig();
    }

    private float itemHeight() {
        // A row is 2.2 text heights tall. For example, 16sp at density 2 gives 32px text and
        // 70.4px rows.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config().textSize, getResources().getDisplayMetrics()) * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        WheelConfig config = config();
        float itemHeight = itemHeight();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, getResources().getDisplayMetrics());
        float centerY = getHeight() / 2f;
        // Here half is 3, so rows -3..3 are drawn: seven rows for five visible ones.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Only the row within half a row of the centre gets the centre colour.
            textPaint.setColor(distance < 0.5f ? config.textColorCenter : config.textColorOut);
            // With relative sizing, text shrinks 15% per row of distance, but never below 60%. For
            // example, two rows out it is drawn at 0.7 of full size.
            textPaint.setTextSize(config.relative ? textSize * Math.max(0.6f, 1f - distance * 0.15f) : textSize);
            CharSequence text = adapter.getItemText(index);
            if (text != null) {
                // Ascent is negative, so this offset puts the glyphs' vertical middle on y rather
                // than their baseline.
                canvas.drawText(text.toString(), getWidth() / 2f, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemCount() == 0) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // This keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A positive offset moves rows down, which brings earlier items to the centre, so
                // dragging down lowers currentItem. The loops keep the offset within half a row.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole items scrolled past move the current item.
                while (scrollOffset > itemHeight / 2) {
                    // At either end of a non-cyclic list the item stays put, and the offset is
                    // capped at half a row so the wheel cannot be dragged further.
                    if (!moveBy(-1)) {
                        scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                        break;
                    }
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset < -itemHeight / 2) {
                    if (!moveBy(1)) {
                        scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                        break;
                    }
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel both snap to the current item and report it, even when it did
                // not change.
                scrollOffset = 0;
                invalidate();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (selectedCallback != null) {
                    selectedCallback.onSelected(currentItem);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Returns false only at the ends of a non-cyclic list, leaving currentItem unchanged. With
     * zero items the cyclic modulo would divide by zero, so callers return early when there are no
     * items.
     */
    private boolean moveBy(int step) {
        int count = itemCount();
        int next = currentItem + step;
        if (cyclic) {
            currentItem = ((next % count) + count) % count;
            return true;
        }
        if (next < 0 || next >= count) {
            return false;
        }
        currentItem = next;
        return true;
    }

    public interface SelectedCallback {
        void onSelected(int selectedItem);
    }
}
