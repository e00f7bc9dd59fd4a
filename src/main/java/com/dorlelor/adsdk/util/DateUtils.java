/*
 * Formats timestamps with shared fixed patterns and renders the default time zone's raw offset as
 * text such as GMT+08:00. getTimeZoneOffset passes the raw offset to formatGmtOffset. That method
 * splits the offset into hours and minutes and zero-pads each through appendPadded.
 */
package com.dorlelor.adsdk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat exifDateFormat = new SimpleDateFormat(
			"yyyy:MM:dd HH:mm:ss");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	public static String getTimeZoneOffset() {
		// The raw offset excludes daylight saving, so the result stays the same through summer
		// time.
		return formatGmtOffset(true, true, TimeZone.getDefault().getRawOffset());
	}

	public static String formatTime(long time, SimpleDateFormat formatter) {
		return formatter.format(new Date(time));
	}

	private static String formatGmtOffset(boolean includeGmt,
			boolean iso8601Like, int rawOffsetInMs) {

		int sign;
		// Example: -19800000 ms gives -330 minutes, sign '-', then 5 hours and 30 minutes,
		// producing GMT-05:30.
		int offsetMinutes = rawOffsetInMs / 60000;
		if (offsetMinutes < 0) {
			// sign holds a char code in an int and is cast back to char when appended.
			sign = '-';
			offsetMinutes = -offsetMinutes;
		} else {
			sign = '+';
		}

		int offsetHours = offsetMinutes / 60;
		offsetMinutes %= 60;
		// Max size is 9 -> GMT+NN:NN
		StringBuilder offsetBuilder = new StringBuilder(9);
		if (includeGmt)
			offsetBuilder.append("GMT");
		offsetBuilder.append((char) sign);
		appendPadded(offsetBuilder, 2, offsetHours);

		if (iso8601Like)
			offsetBuilder.append(':');
		appendPadded(offsetBuilder, 2, offsetMinutes);
		return offsetBuilder.toString();
	}

	private static void appendPadded(StringBuilder builder, int desiredLength,
			int value) {
		String number = Integer.toString(value);
		// Pads only when the number is shorter than desiredLength, so 7 becomes 07; longer numbers
		// are appended whole.
		for (int i = 0; i < (desiredLength - number.length()); ++i) {
			builder.append('0');
		}
		builder.append(number);
	}

	public static int getCurrentHour(){
		// Uses the default time zone and the 24-hour clock, giving 0 to 23.
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
}
