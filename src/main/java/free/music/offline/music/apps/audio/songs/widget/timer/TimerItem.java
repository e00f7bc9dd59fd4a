/*
 * Builds one row of the sleep-timer list by inflating its own layout, with setters for a label, a
 * check mark, a countdown line and a divider. TimerLayout owns several of these rows and tells
 * each one, through updateState, whether it is the selected row. The countdown line can also show
 * a close-at-end tip, based on SleepTimer's shared state.
 */
package free.music.offline.music.apps.audio.songs.widget.timer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.timer.SleepTimer;

public class TimerItem extends FrameLayout {

    private TextView minutesText;
    private ImageView checkedImage;
    private TextView countdownText;
    private View divider;

    public TimerItem(Context context) {
        this(context, null);
    }

    public TimerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates timer_item with this view as the root. The findViewById calls below only work
        // after this step.
        View.inflate(context, R.layout.timer_item, this);

        minutesText = (TextView) findViewById(R.id.timer_item_minutes_txt);
        checkedImage = (ImageView) findViewById(R.id.timer_item_checked_img);
        countdownText = (TextView) findViewById(R.id.timer_item_countdown_txt);
        divider = findViewById(R.id.timer_item_line);
        // Runs after super has applied the XML attributes, so this color replaces any background
        // set in XML.
        setBackgroundColor(ContextCompat.getColor(context, R.color.timer_item_bg));
    }

    public void setMinutes(int minutes) {
        // Formats the number into the timer_item_minutes string, so 15 fills that string's
        // placeholder with 15.
        minutesText.setText(getContext().getString(R.string.timer_item_minutes, minutes));
    }

    public void setText(String text) {
        // A null text is ignored, and the previous label stays.
        if (text != null) {
            minutesText.setText(text);
        }
    }

    /**
     * The countdown line is visible only when the row is checked and showDivider is false.
     * TimerLayout passes true only for the off row, so the off row never shows a countdown.
     */
    public void updateState(boolean checked, boolean showDivider) {
        checkedImage.setVisibility(checked ? VISIBLE : GONE);
        minutesText.setSelected(checked);
        countdownText.setVisibility(checked && !showDivider ? VISIBLE : GONE);
        // When SleepTimer reports close-at-end, every row called with showDivider false gets the
        // close tip as its countdown text, checked or not. The text is still hidden unless the row
        // is checked.
        if (SleepTimer.getInstance().isCloseAtEnd() && !showDivider) {
            showCloseTip();
        }
    }

    public void setCountdownText(String text) {
        // A null text leaves the old countdown in place. Visibility is decided only by
        // updateState, not here.
        if (text != null) {
            countdownText.setText(text);
        }
    }

    public void showCloseTip() {
        countdownText.setText(R.string.timer_end_close_tips);
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }
}
