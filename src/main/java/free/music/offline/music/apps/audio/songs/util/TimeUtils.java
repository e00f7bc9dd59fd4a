package free.music.offline.music.apps.audio.songs.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and durations.
 */
public class TimeUtils {

    /**
     * Today at 00:00 in the device's time zone.
     */
    public static Date getTodayMidnight() {
        // Calendar.getInstance uses the default time zone. Zeroing the four fields below keeps the
        // date and drops the time of day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 5 gives "05"; numbers of two digits or more stay as they are.
     */
    public static String padTwoDigits(long value) {
        // Negative values are not padded: -5 gives "-5".
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    public static long getHours(long seconds) {
        return seconds / 3600;
    }

    public static long getMinutes(long seconds) {
        // 3725 seconds give 1 hour, 2 minutes and 5 seconds across getHours, getMinutes and
        // getSeconds.
        return seconds % 3600 / 60;
    }

    public static long getSeconds(long seconds) {
        return seconds % 60;
    }

    /**
     * A duration in milliseconds written with a date pattern, e.g. "mm:ss".
     */
    public static String formatDuration(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // UTC keeps the device's offset out of the duration: 65000 ms with "mm:ss" gives "01:05".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public static boolean hasElapsed(long since, long duration) {
        // Compares against the wall clock, so changing the device time moves the result.
        return System.currentTimeMillis() - since >= duration;
    }

    public static long hoursToMillis(int hours) {
        // The long literal makes the product long, so 1000 hours gives 3,600,000,000 without int
        // overflow.
        return hours * 3600000L;
    }
}
