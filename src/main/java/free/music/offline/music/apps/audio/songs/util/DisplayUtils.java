package free.music.offline.music.apps.audio.songs.util;

import java.text.DateFormatSymbols;
import java.util.Arrays;

/**
 * Small text helpers for display and requests.
 */
public class DisplayUtils {

    /**
     * The short name of a Calendar weekday (Calendar.SUNDAY ... Calendar.SATURDAY).
     */
    public static String getWeekdayName(int day) {
        // Names follow the default locale. Index 0 of the array is no weekday, and 8 or more
        // throws.
        return new DateFormatSymbols().getShortWeekdays()[day];
    }

    public static String padTwoDigits(long value) {
        return TimeUtils.padTwoDigits(value);
    }

    /**
     * {1, 2, 3} gives "1,2,3"; null gives "".
     */
    public static String joinLongs(long[] values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(values[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Two nulls are equal, and elements must match in the same order.
     */
    public static boolean arraysEqual(String[] first, String[] second) {
        return Arrays.equals(first, second);
    }
}
