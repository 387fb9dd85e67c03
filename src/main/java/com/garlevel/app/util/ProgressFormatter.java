package com.garlevel.app.util;

/**
 * Formats a length of time (seconds) as the free-time dialog shows it: hours and minutes.
 */
public class ProgressFormatter {

    public static String formatDuration(long seconds) {
        long minutes = Math.max(0, seconds) / 60;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
    }
}
