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

    /** Whether two calendar days fall in the same month of the same year. */
    public static boolean isSameMonth(c one, c other) {
        return one.b() == other.b() && one.c() == other.c();
    }
}
