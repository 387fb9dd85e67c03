package com.melritix.toolkit.util;

import java.util.Locale;

/**
 * Time formatting helpers.
 */
public class TimeUtils {

    /** Formats an hour and minute as "HH:mm", e.g. 8 and 5 give "08:05". */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }
}
