/*
 * Stacks six sleep-timer rows vertically: off, 15, 30, 45, 60 minutes and custom. A click on any
 * fixed row moves the check mark here. Every click, including one on custom, then reports a
 * minutes value to the one OnItemClickListener. Callers restore the selection with setChecked,
 * push countdown text with setItemCountdown and mark close-at-end with showItemCloseTip. All three
 * take a minutes code in which -1 means off and -2 means custom.
 */
package free.music.offline.music.apps.audio.songs.widget.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import free.music.offline.music.apps.audio.songs.R;

public class TimerLayout extends LinearLayout implements View.OnClickListener {

    private TimerItem offItem;
    private TimerItem fifteenItem;
    private TimerItem thirtyItem;
    private TimerItem fortyFiveItem;
    private TimerItem sixtyItem;
    private TimerItem customizeItem;

    public TimerLayout(Context context) {
        this(context, null);
    }

    public TimerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the six rows into this layout first, since the findViewById lookups below
        // depend on them.
        View.inflate(context, R.layout.timer_layout, this);
        offItem = findViewById(R.id.timer_item_off);
        fifteenItem = findViewById(R.id.timer_item_fifteen);
        thirtyItem = findViewById(R.id.timer_item_thirty);
        fortyFiveItem = findViewById(R.id.timer_item_forty_five);
        sixtyItem = findViewById(R.id.timer_item_sixty);
        customizeItem = findViewById(R.id.timer_item_customize);

        offItem.setText(context.getString(R.string.timer_off));
        fifteenItem.setMinutes(15);
        thirtyItem.setMinutes(30);
        fortyFiveItem.setMinutes(45);
        sixtyItem.setMinutes(60);
        customizeItem.setText(context.getString(R.string.timer_custom));

        offItem.setOnClickListener(this);
        fifteenItem.setOnClickListener(this);
        thirtyItem.setOnClickListener(this);
        fortyFiveItem.setOnClickListener(this);
        sixtyItem.setOnClickListener(this);
        customizeItem.setOnClickListener(this);

        // Only the custom row loses its divider.
        customizeItem.hideDivider();
        setOrientation(VERTICAL);
    }

    @Override
    public void onClick(View v) {
        // A click on the custom row skips this block. The check marks stay as they were, and only
        // the listener is told.
        switch (v.getId()) {
            case R.id.timer_item_off:
            case R.id.timer_item_fifteen:
            case R.id.timer_item_thirty:
            case R.id.timer_item_forty_five:
            case R.id.timer_item_sixty:
                // Only the off row passes true, so it never shows a countdown or the close tip.
                offItem.updateState(offItem.getId() == v.getId(), true);
                fifteenItem.updateState(fifteenItem.getId() == v.getId(), false);
                thirtyItem.updateState(thirtyItem.getId() == v.getId(), false);
                fortyFiveItem.updateState(fortyFiveItem.getId() == v.getId(), false);
                sixtyItem.updateState(sixtyItem.getId() == v.getId(), false);
                // Custom is always unchecked and its countdown cleared, because a fixed duration
                // was just chosen.
                customizeItem.updateState(false, false);
                customizeItem.setCountdownText("");
                break;
            default:
                break;
        }
        if (listener != null) {
            // Every row's view tag must be a String that parses as an int. Otherwise the cast or
            // parseInt throws from inside the click.
            listener.onItemClick(Integer.parseInt((String) v.getTag()));
        }
    }

    /**
     * Maps a minutes code to its row: -1 is off, 15, 30, 45 and 60 are the fixed rows, and -2 is
     * custom. Any other value leaves every row unchanged.
     */
    public void setChecked(int minutes) {
        switch (minutes) {
            case -1:
                setItemChecked(offItem);
                break;
            case 15:
                setItemChecked(fifteenItem);
                break;
            case 30:
                setItemChecked(thirtyItem);
                break;
            case 45:
                setItemChecked(fortyFiveItem);
                break;
            case 60:
                setItemChecked(sixtyItem);
                break;
            case -2:
                setItemChecked(customizeItem);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike onClick, this can make custom the checked row, and it leaves the custom countdown
     * text alone. Views compare by identity here, so a view that is none of the six rows unchecks
     * them all.
     */
    public void setItemChecked(View v) {
        customizeItem.updateState(customizeItem.equals(v), false);
        offItem.updateState(offItem.equals(v), true);
        fifteenItem.updateState(fifteenItem.equals(v), false);
        thirtyItem.updateState(thirtyItem.equals(v), false);
        fortyFiveItem.updateState(fortyFiveItem.equals(v), false);
        sixtyItem.updateState(sixtyItem.equals(v), false);
    }

    /**
     * The off code -1 and unknown values are ignored. A null time is dropped by TimerItem, which
     * keeps the old text.
     */
    public void setItemCountdown(String time, int minute) {
        switch (minute) {
            case 15:
                fifteenItem.setCountdownText(time);
                break;
            case 30:
                thirtyItem.setCountdownText(time);
                break;
            case 45:
                fortyFiveItem.setCountdownText(time);
                break;
            case 60:
                sixtyItem.setCountdownText(time);
                break;
            case -2:
                customizeItem.setCountdownText(time);
                break;
            default:
                break;
        }
    }

    /**
     * Forces the row checked, then sets the close tip directly, so the tip appears even when
     * SleepTimer does not report close-at-end. Off and unknown values do nothing.
     */
    public void showItemCloseTip(int minutes) {
        switch (minutes) {
            case 15:
                fifteenItem.updateState(true, false);
                fifteenItem.showCloseTip();
                break;
            case 30:
                thirtyItem.updateState(true, false);
                thirtyItem.showCloseTip();
                break;
            case 45:
                fortyFiveItem.updateState(true, false);
                fortyFiveItem.showCloseTip();
                break;
            case 60:
                sixtyItem.updateState(true, false);
                sixtyItem.showCloseTip();
                break;
            case -2:
                customizeItem.updateState(true, false);
                customizeItem.showCloseTip();
                break;
            default:
                break;
        }
    }

    /**
     * Holds a single listener. Each setOnItemClick call replaces it, and null stops click reports.
     */
    private OnItemClickListener listener;

    public void setOnItemClick(OnItemClickListener l) {
        listener = l;
    }

    public interface OnItemClickListener {

        /**
         * Receives the parsed tag value of the clicked row, whichever row it is.
         */
        void onItemClick(int minutes);
    }
}
