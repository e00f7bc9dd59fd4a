package online.melviza.music.player.uikit.widget.pickerview.config;

import android.graphics.Color;

/**
 * How a picker's wheels look and behave: looping, text sizes and colours, and the labels after the
 * hour and minute numbers.
 */
public class WheelConfig {
    /** Whether the wheel loops from its last item back to its first. */
    public boolean cyclic = false;
    /** Whether the items' text size shrinks away from the centre. */
    public boolean relative = true;
    /** Colour of the items above and below the centre. */
    public int textColorOut = Color.GRAY;
    /** Colour of the selected, centre item. */
    public int textColorCenter = Color.BLACK;
    /** Text size in sp. */
    public int textSize = 16;
    /**
     * Both labels are empty by default, so unless they are set the numbers show without a label.
     */
    public String hourLabel = "";
    public String minuteLabel = "";
}
