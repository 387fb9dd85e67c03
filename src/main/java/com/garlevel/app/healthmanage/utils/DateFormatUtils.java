package com.garlevel.app.healthmanage.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the health screens.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** A month or day number with two digits: 3 becomes "03". */
    public static String formatDateField(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The current time as yyyyMMddHHmmss, e.g. for file names. */
    public static String getCurrentTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
