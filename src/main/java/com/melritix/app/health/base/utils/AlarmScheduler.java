package com.melritix.app.health.base.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules alarm broadcasts with the AlarmManager.
 */
public class AlarmScheduler {

    /**
     * Broadcasts the intent at the given wall-clock time. The intent's "id" extra is the request
     * code, so each alarm id replaces only its own earlier schedule.
     */
    public static void setAlarm(Context context, long triggerAtMillis, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }
}
