package com.melritix.toolkit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats clock readings and times.
 */
public class TimeFormatter {

    /** A countdown reading "mm:ss", e.g. 59 and 5 give "59:05". */
    public static String format(long minutes, long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** A time in milliseconds in the given pattern. */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "HH:mm" of an hour and minute. */
    public static String formatHourMinute(int hour, int minute) {
        return TimeUtils.formatTime(hour, minute);
    }

    /** Now in the given pattern. */
    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }
}
