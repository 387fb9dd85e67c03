package com.melritix.toolkit.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as text and as calendars, compared by day in the default time zone.
 */
public class DateUtils {

    private static final String DAY = "yyyyMMdd";

    /** Today in the pattern; an empty pattern gives "yyyyMMdd". */
    public static String format(String pattern) {
        return formatNow(TextUtils.isEmpty(pattern) ? DAY : pattern);
    }

    public static String formatNow(String pattern) {
        return format(Calendar.getInstance(), pattern);
    }

    public static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** "MMdd" of a month (1-12) and a day. */
    public static String formatMonthDay(int month, int day) {
        return String.format(Locale.getDefault(), "%02d%02d", month, day);
    }

    /** The calendar of a day; month counts from 0, as date pickers give it. */
    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** The text as a calendar, or today when it does not fit the pattern. */
    public static Calendar parse(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /** The month, counted from 0. */
    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(Calendar calendar) {
        return getDay(calendar);
    }

    public static boolean isToday(Calendar calendar, String pattern) {
        return format(calendar, pattern).equals(formatNow(pattern));
    }

    public static boolean isToday(String date, String pattern) {
        return isToday(parse(date, pattern), DAY);
    }

    /** True when the day lies before today. */
    public static boolean isBeforeToday(String date, String pattern) {
        return format(parse(date, pattern), DAY).compareTo(formatNow(DAY)) < 0;
    }
}
