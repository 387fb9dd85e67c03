package com.melritix.app.health.base.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Reminder alarms: a broadcast with the given action at hour:minute, which AlarmReceiver turns
 * into the reminder (msg on the dialog, notifiMsg on the notification) and schedules again after
 * intervalMillis. The id tells one reminder from another of the same action.
 */
public class AlarmUtils {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * flag 0: once, 1: every day, 2: every week on the given day of the week (1 = Sunday ... 7).
     */
    public static void setAlarm(Context context, String action, int flag, int hour, int minute, int id,
                                int week, String msg, String notifiMsg, int soundOrVibrator) {
        long interval = flag == 1 ? DAY : flag == 2 ? 7 * DAY : 0;
        Intent intent = alarmIntent(context, action, hour, minute, id, msg, notifiMsg, interval, soundOrVibrator);
        AlarmScheduler.setAlarm(context, nextTime(hour, minute, flag == 2 ? week : 0), intent);
    }

    /**
     * Every frequencyDay days (once when 0) at hour:minute until endDate, which the reminder
     * carries on.
     */
    public static void setAlarm(Context context, String endDate, String action, int frequencyDay, int hour,
                                int minute, int id, int week, String msg, String notifiMsg, int soundOrVibrator) {
        Intent intent = alarmIntent(context, action, hour, minute, id, msg, notifiMsg, frequencyDay * DAY,
                soundOrVibrator);
        intent.putExtra("enddate", endDate);
        AlarmScheduler.setAlarm(context, nextTime(hour, minute, week), intent);
    }

    public static void cancelAlarm(Context context, String action, int id) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    private static Intent alarmIntent(Context context, String action, int hour, int minute, int id, String msg,
                                      String notifiMsg, long intervalMillis, int soundOrVibrator) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra("id", id);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        intent.putExtra("msg", msg);
        intent.putExtra("notifimsg", notifiMsg);
        intent.putExtra("intervalMillis", intervalMillis);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        return intent;
    }

    /**
     * The next moment at hour:minute (on the given day of the week when week is 1..7) that is
     * still to come.
     */
    static long nextTime(int hour, int minute, int week) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (week >= 1 && week <= 7) {
            calendar.set(Calendar.DAY_OF_WEEK, week);
            if (calendar.getTimeInMillis() <= now) {
                calendar.add(Calendar.DAY_OF_MONTH, 7);
            }
        } else if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }
}
