/*
 * Row of seven day toggles for an alarm's repeat days, labelled by DisplayUtils and keyed by the
 * Calendar day constants (SUNDAY 1 to SATURDAY 7). A day's state is the selected flag of its
 * TextView. Clicks flip that flag through setDaySelected, which tells a WeekChangeListener.
 * setSelect reads a comma-separated list of day numbers, and getWeeks writes the selected
 * children's tags back as a comma-ended list. isNoneSelected, selectAll and clearAll walk the
 * children directly.
 */
package free.music.offline.music.apps.audio.songs.widget.alarm;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.util.DisplayUtils;

public class AlarmWeek extends LinearLayout implements View.OnClickListener {
    private TextView sunView;
    private TextView monView;
    private TextView tueView;
    private TextView wedView;
    private TextView thuView;
    private TextView friView;
    private TextView satView;

    private WeekChangeListener weekListener;

    public AlarmWeek(Context context) {
        this(context, null);
    }

    public AlarmWeek(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmWeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.alarm_edit_week, this);
        sunView = findViewById(R.id.week_item_sun);
        monView = findViewById(R.id.week_item_mon);
        tueView = findViewById(R.id.week_item_tue);
        wedView = findViewById(R.id.week_item_wed);
        thuView = findViewById(R.id.week_item_thu);
        friView = findViewById(R.id.week_item_fri);
        satView = findViewById(R.id.week_item_sat);
        sunView.setText(DisplayUtils.getWeekdayName(Calendar.SUNDAY));
        monView.setText(DisplayUtils.getWeekdayName(Calendar.MONDAY));
        tueView.setText(DisplayUtils.getWeekdayName(Calendar.TUESDAY));
        wedView.setText(DisplayUtils.getWeekdayName(Calendar.WEDNESDAY));
        thuView.setText(DisplayUtils.getWeekdayName(Calendar.THURSDAY));
        friView.setText(DisplayUtils.getWeekdayName(Calendar.FRIDAY));
        satView.setText(DisplayUtils.getWeekdayName(Calendar.SATURDAY));
        // Every day view shares this class as its click listener, and onClick tells them apart by
        // view id.
        sunView.setOnClickListener(this);
        monView.setOnClickListener(this);
        tueView.setOnClickListener(this);
        wedView.setOnClickListener(this);
        thuView.setOnClickListener(this);
        friView.setOnClickListener(this);
        satView.setOnClickListener(this);
    }

    /**
     * Only adds selections: days missing from the list keep their current state. Each piece must
     * parse as an int, or Integer.parseInt throws NumberFormatException. String.split drops
     * trailing empty pieces, so "2,4," selects Monday and Wednesday just as "2,4" does. Each
     * listed day notifies the listener once.
     */
    public void setSelect(String week) {
        if (!TextUtils.isEmpty(week)) {
            String[] split = week.split(",");
            for (String s : split) {
                int weekDay = Integer.parseInt(s);
                setDaySelected(true, weekDay);
            }
        }
    }

    public void setDaySelected(boolean isSelect, int weekDay) {
        // Numbers outside the Calendar day range match no case and change nothing, but the
        // listener below is still called.
        switch (weekDay) {
            case Calendar.SUNDAY:
                sunView.setSelected(isSelect);
                break;
            case Calendar.MONDAY:
                monView.setSelected(isSelect);
                break;
            case Calendar.TUESDAY:
                tueView.setSelected(isSelect);
                break;
            case Calendar.WEDNESDAY:
                wedView.setSelected(isSelect);
                break;
            case Calendar.THURSDAY:
                thuView.setSelected(isSelect);
                break;
            case Calendar.FRIDAY:
                friView.setSelected(isSelect);
                break;
            case Calendar.SATURDAY:
                satView.setSelected(isSelect);
                break;
        }

        if (weekListener != null) {
            weekListener.onSelectedChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The new state is the opposite of the clicked day's current flag, so each click toggles
        // that day.
        switch (v.getId()) {
            case R.id.week_item_sun:
                setDaySelected(!sunView.isSelected(), Calendar.SUNDAY);
                break;
            case R.id.week_item_mon:
                setDaySelected(!monView.isSelected(), Calendar.MONDAY);
                break;
            case R.id.week_item_tue:
                setDaySelected(!tueView.isSelected(), Calendar.TUESDAY);
                break;
            case R.id.week_item_wed:
                setDaySelected(!wedView.isSelected(), Calendar.WEDNESDAY);
                break;
            case R.id.week_item_thu:
                setDaySelected(!thuView.isSelected(), Calendar.THURSDAY);
                break;
            case R.id.week_item_fri:
                setDaySelected(!friView.isSelected(), Calendar.FRIDAY);
                break;
            case R.id.week_item_sat:
                setDaySelected(!satView.isSelected(), Calendar.SATURDAY);
                break;
        }

        if (weekListener != null) {
            weekListener.onSelectedChanged();
        }
    }

    /**
     * Walks the children in layout order and casts each to TextView. Each selected child adds its
     * tag and a comma, so a non-empty result always ends in a comma, and with nothing selected the
     * result is an empty string. The tags come from the layout, not from setDaySelected.
     */
    public String getWeeks() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            TextView week = (TextView) getChildAt(i);
            if (week.isSelected()) {
                sb.append(week.getTag() + ",");
            }
        }
        return sb.toString();
    }

    /**
     * Stops at the first selected child. It returns true only when no child is selected, which
     * includes having no children at all.
     */
    public boolean isNoneSelected() {
        boolean isNone = true;
        for (int i = 0; i < getChildCount(); i++) {
            if (((TextView) getChildAt(i)).isSelected()) {
                isNone = false;
                break;
            }
        }
        return isNone;
    }

    /**
     * Sets the flags directly instead of going through setDaySelected, so the listener is not
     * called.
     */
    public void selectAll() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView week = (TextView) getChildAt(i);
            week.setSelected(true);
        }
    }

    /**
     * Like selectAll, clears the flags without notifying the listener.
     */
    public void clearAll() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView week = (TextView) getChildAt(i);
            week.setSelected(false);
        }
    }

    public void setOnSelectedChangeListener(WeekChangeListener listener) {
        this.weekListener = listener;
    }

    public interface WeekChangeListener {
        void onSelectedChanged();
    }
}
