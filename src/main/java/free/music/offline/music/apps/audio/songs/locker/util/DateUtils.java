package free.music.offline.music.apps.audio.songs.locker.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Whether both dates fall on the same calendar day in the device's time zone.
     */
    public static boolean isSameDate(Date first, Date second) {
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar other = Calendar.getInstance();
        other.setTime(second);
        // YEAR and DAY_OF_YEAR are compared together; day of year alone would match the same day
        // in different years. Calendar.getInstance uses the default time zone.
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}
