package com.garlevel.app.pedometer.util;

import java.util.Calendar;

/**
 * Keys of StepStore's day rows: the local midnight of a day in milliseconds.
 */
public class StepKeys {

    public static long todayKey() {
        return midnight(0);
    }

    public static long yesterdayKey() {
        return midnight(-1);
    }

    /**
     * The start of tomorrow, when the sensor service has to open a new day row.
     */
    public static long nextAlarmTime() {
        return midnight(1);
    }

    private static long midnight(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        return c.getTimeInMillis();
    }
}
