package com.garlevel.app.healthmanage.utils;

import com.codbking.calendar.c;

/**
 * Day checks of the health calendars.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Whether the calendar day is today; false for none. */
    public static boolean isToday(c calendarBean) {
        return new c().a(calendarBean);
    }
}
