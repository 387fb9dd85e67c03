package com.garlevel.app.healthmanage.utils;

import com.codbking.calendar.CalendarBean;

/**
 * Day checks of the health calendars.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** Whether the calendar day is today; false for none. */
    public static boolean isToday(CalendarBean calendarBean) {
        return new CalendarBean().isSameDay(calendarBean);
    }

    /** Whether two calendar days fall in the same month of the same year. */
    public static boolean isSameMonth(CalendarBean one, CalendarBean other) {
        return one.getYear() == other.getYear() && one.getMonth() == other.getMonth();
    }
}
