/*
 * Bottom sheet for picking a snooze length, inflated from alarm_edit_snooze_layout: a mask behind
 * a container of SnoozeItem rows, each holding its value as a numeric String tag. show marks the
 * row for the current value, fades the mask in and slides the container up. Picking a row marks
 * it, reports the value and hides after a delay, while tapping the mask only hides. shown flips at
 * the end of each animation, and the mask's click listener exists only from the end of show to the
 * end of hide.
 */
package free.music.offline.music.apps.audio.songs.widget.alarm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.util.ScreenUtils;

public class SnoozeLayout extends FrameLayout implements View.OnClickListener {
    private View mask;
    private SnoozeItem noItem;
    private SnoozeItem oneItem;
    private SnoozeItem fiveItem;
    private SnoozeItem tenItem;
    private SnoozeItem fifteenItem;
    private SnoozeItem twentyItem;
    private SnoozeItem twentyFiveItem;
    private SnoozeItem thirtyItem;

    private LinearLayout container;

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * At animated value 0 the container sits this far below its resting place; at 1 it rests at 0.
     */
    private static final int DISTANCE_PX = ScreenUtils.dpToPx(352.0F);

    private SnoozeSelectListener itemClickListener;

    private boolean shown;

    public SnoozeLayout(Context context) {
        this(context, null);
    }

    public SnoozeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnoozeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.alarm_edit_snooze_layout, this);

        mask = findViewById(R.id.alarm_edit_snooze_mask);
        // The same view as thirtyItem below, the last row, which gets no divider.
        SnoozeItem lastItem = findViewById(R.id.alarm_edit_snooze_thirty);
        lastItem.setDividerVisible(false);
        container = findViewById(R.id.alarm_edit_snooze_container);

        noItem = findViewById(R.id.alarm_edit_snooze_no);
        noItem.setOnClickListener(this);
        noItem.setText(context.getString(R.string.no));

        oneItem = findViewById(R.id.alarm_edit_snooze_one);
        oneItem.setOnClickListener(this);
        oneItem.setText(context.getString(R.string.minute, 1));

        fiveItem = findViewById(R.id.alarm_edit_snooze_five);
        fiveItem.setOnClickListener(this);
        fiveItem.setText(context.getString(R.string.minutes, 5));

        tenItem = findViewById(R.id.alarm_edit_snooze_ten);
        tenItem.setOnClickListener(this);
        tenItem.setText(context.getString(R.string.minutes, 10));

        fifteenItem = findViewById(R.id.alarm_edit_snooze_fifteen);
        fifteenItem.setOnClickListener(this);
        fifteenItem.setText(context.getString(R.string.minutes, 15));

        twentyItem = findViewById(R.id.alarm_edit_snooze_twenty);
        twentyItem.setOnClickListener(this);
        twentyItem.setText(context.getString(R.string.minutes, 20));

        twentyFiveItem = findViewById(R.id.alarm_edit_snooze_twenty_five);
        twentyFiveItem.setOnClickListener(this);
        twentyFiveItem.setText(context.getString(R.string.minutes, 25));

        thirtyItem = findViewById(R.id.alarm_edit_snooze_thirty);
        thirtyItem.setOnClickListener(this);
        thirtyItem.setText(context.getString(R.string.minutes, 30));
    }

    /**
     * Every container child must be a SnoozeItem with a String tag that parses as an int, or the
     * cast or Integer.valueOf throws. Only rows whose tag equals value are marked; a value with no
     * matching row leaves every row unmarked.
     */
    public void selectValue(int value) {
        for (int i = 0; i < container.getChildCount(); i++) {
            SnoozeItem item = (SnoozeItem) container.getChildAt(i);
            int snoozeValue = Integer.valueOf((String) item.getTag());
            item.setItemSelected(snoozeValue == value);
        }
    }

    public void show(int snoozeValue) {
        // A show animation already running is left alone rather than restarted.
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        selectValue(snoozeValue);
        setVisibility(VISIBLE);
        // The animator and its listeners are built once and reused, so repeated calls do not stack
        // listeners.
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(0f, 1f);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mask.setAlpha(value);
                    // At value 0.5, for example, the mask alpha is 0.5 and the container is half
                    // of DISTANCE_PX below rest.
                    container.setTranslationY((1 - value) * DISTANCE_PX);
                }
            });

            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // shown turns true only when the animation finishes, so isShowing is false
                    // while it runs.
                    shown = true;
                    mask.setOnClickListener(SnoozeLayout.this);
                }
            });
        }
        showAnimator.start();
    }

    public void hide(long delay) {
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(1f, 0f);
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mask.setAlpha(value);
                    container.setTranslationY((1 - value) * DISTANCE_PX);
                }
            });

            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once faded out, the whole layout is GONE and mask taps no longer reach
                    // onClick.
                    setVisibility(GONE);
                    shown = false;
                    mask.setOnClickListener(null);
                }
            });
        }
        // The start delay sticks on the reused animator, so each call sets its own; hide(0) from
        // the mask starts at once.
        hideAnimator.setStartDelay(delay);
        hideAnimator.start();
    }

    public boolean isShowing() {
        return shown;
    }

    public void cancelAnimations() {
        // end jumps to the final value and runs onAnimationEnd. So shown, visibility and the mask
        // listener still settle as if the animation had played out.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.end();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.end();
        }
    }

    public void setOnItemClickListener(SnoozeSelectListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof SnoozeItem) {
            selectValue(Integer.parseInt((String) v.getTag()));
            if (itemClickListener != null) {
                itemClickListener.onSnoozeSelected(Integer.parseInt((String) v.getTag()));
            }

            // The 400 ms delay keeps the newly marked row on screen before the 300 ms slide-out
            // begins.
            hide(400);
        } else if (v.getId() == R.id.alarm_edit_snooze_mask) {
            if (isShowing()) {
                hide(0);
            }
        }
    }

    public interface SnoozeSelectListener {
        void onSnoozeSelected(int snoozeValue);
    }
}
