/*
 * Compares two epoch-millisecond timestamps by calendar day in the default time zone.
 */
package com.melritix.app.health.base.utils;

import java.util.Calendar;

public class DateUtils {

	/**
	 * 是否为当天
	 */
	public static boolean isSameDay(long timestamp1, long timestamp2) {
		// The year must match as well, because day-of-year alone would make the 10th day of two
		// different years look equal.
		Calendar date1 = Calendar.getInstance();
		date1.setTimeInMillis(timestamp1);
		Calendar date2 = Calendar.getInstance();
		date2.setTimeInMillis(timestamp2);
		return date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) && date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR);
	}
}
