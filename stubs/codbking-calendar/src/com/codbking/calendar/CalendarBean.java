// Stand-in for the codbking calendar library (not served): month pages of day views over a ViewPager.
package com.codbking.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * One day of the calendar (year, month 1-12, day), with the side of the shown month it falls on
 * ({@link #monthFlag}: -1 the month before, 0 the shown month, 1 the month after) and a point type
 * ({@link #getPointType()}: 0 none, 1..3 a coloured point under the day).
 */
public class CalendarBean {

    private final int year;
    private final int month;
    private final int day;
    public int monthFlag;
    private int point;

    public CalendarBean() {
        this(System.currentTimeMillis());
    }

    public CalendarBean(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** The point type drawn under the day; 0 for none. */
    public int getPointType() {
        return point;
    }

    public void setPointType(int point) {
        this.point = point;
    }

    /** Whether both stand for the same day. */
    public boolean isSameDay(CalendarBean other) {
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarBean && isSameDay((CalendarBean) o);
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }

    /** yyyy/MM/dd */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
    }
}
