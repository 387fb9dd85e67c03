/*
 * Formats milliseconds as mm:ss or h:mm:ss text and treats negative input as zero.
 */
package com.garlevel.app.utils;

import java.util.Locale;

/**
 * A play position as a clock: 83000 ms -> "01:23", 3725000 ms -> "1:02:05".
 */
public class ProgressFormatter {

    public static String format(long milliseconds) {
        long seconds = Math.max(0, milliseconds) / 1000;
        // At 3599999 ms there are 3599 seconds, which is under an hour, giving "59:59".
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
