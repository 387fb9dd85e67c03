package com.garlevel.app.healthmanage;

/** Date patterns of the health-management screens. */
public class DateConstants {
    /** The form com.codbking.calendar.c prints a day in. */
    public static final String DATE_FORMAT = "yyyy/MM/dd";
}
