package com.garlevel.app.util;

import java.util.Locale;

/**
 * Formats the time left of a limited-time mall item (seconds) as hours:minutes:seconds.
 */
public class ScoreFormat {

    public static String format(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
