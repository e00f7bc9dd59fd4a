/*
 * Drives two numeric wheels, hour and minute, found by id inside a given view, and turns their
 * item indexes into a time. Each wheel gets a NumericWheelAdapter over its range, formatted as two
 * digits and styled by one shared WheelConfig. When either wheel reports a selection, its callback
 * stores the value as index plus range start, then sends both the stored hour and minute to
 * TimeChangeListener. The ranges must be set before initViews builds the adapters.
 */
package free.music.offline.music.apps.audio.songs.widget.alarm;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;

import online.melviza.music.player.uikit.widget.pickerview.adapter.NumericWheelAdapter;
import online.melviza.music.player.uikit.widget.pickerview.config.WheelConfig;
import online.melviza.music.player.uikit.widget.pickerview.wheel.WheelView;

public class WheelTimePicker {
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private TimeChangeListener timeListener;

    private int hourMin;
    private int hourMax;
    private int minuteMin;
    private int minuteMax;

    private NumericWheelAdapter hourAdapter;
    private NumericWheelAdapter minuteAdapter;

    private Context context;
    /**
     * One config object is handed to both adapters and both setCyclic calls, so colors, text size
     * and cyclic behavior match on both wheels.
     */
    private WheelConfig wheelConfig = new WheelConfig();

    private int selectedHour;
    private int selectedMinute;

    private boolean is24Hour = true;

    /**
     * Fixed ranges of 0 to 23 hours and 0 to 59 minutes; the cyclic flag stays whatever
     * WheelConfig starts with.
     */
    public WheelTimePicker(View view) {
        minuteMin = 0;
        minuteMax = 59;
        hourMin = 0;
        hourMax = 23;

        wheelConfig.relative = false;
        wheelConfig.textColorOut = Color.parseColor("#80ffffff");
        wheelConfig.textColorCenter = ContextCompat.getColor(FreeMusicPlusApplication.getInstance(), R.color.colorAccent);
        wheelConfig.textSize = 16;
        wheelConfig.hourLabel = " ";
        wheelConfig.minuteLabel = " ";

        this.context = view.getContext();
        initViews(view);
    }

    public WheelTimePicker(View view, int outColor, int activeColor, boolean cyclic, boolean is24Hour, boolean startZeroMinutesSelect) {
        wheelConfig.cyclic = cyclic;
        wheelConfig.relative = false;
        wheelConfig.textColorOut = outColor;
        wheelConfig.textColorCenter = activeColor;
        wheelConfig.textSize = 16;
        wheelConfig.hourLabel = " ";
        wheelConfig.minuteLabel = " ";

        this.context = view.getContext();
        // Both range setters run before initViews because the adapters receive the range bounds as
        // int values when they are built.
        setIs24Hour(is24Hour);
        setMinuteRange(startZeroMinutesSelect);
        initViews(view);
    }

    private void setMinuteRange(boolean startZeroMinutesSelect) {
        // Without zero-minute selection the minute wheel shows 1 to 59, so index 0 means minute 1
        // and index 4 means minute 5.
        minuteMin = startZeroMinutesSelect ? 0 : 1;
        minuteMax = 59;
    }

    private void initViews(View v) {
        findWheels(v);
        setupHourWheel();
        setupMinuteWheel();
    }

    private void findWheels(View v) {
        hourWheel = (WheelView) v.findViewById(R.id.hour);
        minuteWheel = (WheelView) v.findViewById(R.id.minute);
    }

    private void setupHourWheel() {
        initHourWheel();
        hourWheel.setCyclic(wheelConfig.cyclic);
    }

    private void setupMinuteWheel() {
        initMinuteWheel();
        minuteWheel.setCyclic(wheelConfig.cyclic);
    }

    private void initMinuteWheel() {
        // "%02d" is passed as the format; it is the zero-padded two-digit integer pattern, as in
        // 05.
        minuteAdapter = new NumericWheelAdapter(context, minuteMin, minuteMax, "%02d", wheelConfig.minuteLabel);
        minuteAdapter.setConfig(wheelConfig);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setSelectedCallback(new WheelView.SelectedCallback() {
            @Override
            public void onSelected(int selectedItem) {
                // The wheel reports an item index; the first item shows minuteMin. It goes out with
                // the last stored hour (the one setCurrentTime shows until the hour wheel reports).
                selectedMinute = selectedItem + minuteMin;
                if (timeListener != null) {
                    timeListener.onTimeChanged(selectedHour, selectedMinute);
                }
            }
        });
    }

    private void initHourWheel() {
        hourAdapter = new NumericWheelAdapter(context, hourMin, hourMax, "%02d", wheelConfig.hourLabel);
        hourAdapter.setConfig(wheelConfig);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setSelectedCallback(new WheelView.SelectedCallback() {
            @Override
            public void onSelected(int selectedItem) {
                // With hourMin 0 the index is the hour itself. The minute sent along is the last
                // one stored.
                selectedHour = selectedItem + hourMin;
                if (timeListener != null) {
                    timeListener.onTimeChanged(selectedHour, selectedMinute);
                }
            }
        });
    }

    /**
     * The arguments go to setCurrentItem unchanged, as item indexes; the time reported until a
     * wheel moves is the one those items show.
     */
    public void setCurrentTime(int hour, int minute) {
        selectedHour = hour + hourMin;
        selectedMinute = minute + minuteMin;
        hourWheel.setCurrentItem(hour);
        minuteWheel.setCurrentItem(minute);
    }

    /**
     * Only updates the fields: wheels already built keep the adapter made from the old range. So
     * this affects the wheels only when called before initViews, as the second constructor does.
     */
    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
        if(is24Hour) {
            hourMin = 0;
            hourMax = 23;
        } else {
            hourMin = 0;
            // The 12-hour range runs from 0 to 12, which is thirteen items.
            hourMax = 12;
        }
    }

    public void setOnTimeChangedListener(TimeChangeListener listener) {
        this.timeListener = listener;
    }

    public interface TimeChangeListener {
        void onTimeChanged(int hour, int min);
    }
}
