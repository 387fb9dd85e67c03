package com.melritix.toolkit.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting.
 */
public class DateTimeUtils {

    /** "yyyy-MM-dd HH:mm" of a time in milliseconds. */
    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** A time in seconds in the given pattern; an empty pattern gives "HH:mm". */
    public static String format(long seconds, String pattern) {
        String p = TextUtils.isEmpty(pattern) ? "HH:mm" : pattern;
        return new SimpleDateFormat(p, Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
