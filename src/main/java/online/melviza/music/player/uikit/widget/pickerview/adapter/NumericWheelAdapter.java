package online.melviza.music.player.uikit.widget.pickerview.adapter;

import android.content.Context;

import online.melviza.music.player.uikit.widget.pickerview.config.WheelConfig;

/**
 * The items of a wheel of whole numbers from minValue to maxValue, each shown with a format and a
 * label ("%02d" and " " give "05 ").
 */
public class NumericWheelAdapter {
    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private final String label;
    private WheelConfig config;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, String label) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.label = label;
    }

    public void setConfig(WheelConfig config) {
        this.config = config;
    }

    public WheelConfig getConfig() {
        return config;
    }

    public int getItemsCount() {
        // Both ends count, so 0 to 59 gives 60 items. When minValue exceeds maxValue the count is
        // zero or negative.
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // An index out of range gives null instead of throwing.
            return null;
        }
        int value = minValue + index;
        // String.format uses the default locale, so the digits follow the device language.
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        return label != null ? text + label : text;
    }
}
