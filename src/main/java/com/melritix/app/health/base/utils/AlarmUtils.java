package com.melritix.app.health.base.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Local reminders: sets and cancels the alarm broadcasts that AlarmReceiver turns into a dialog or
 * a notification. The alarm id is the PendingIntent's request code, so one id replaces only its
 * own earlier alarm, and cancelling needs the same action and id.
 */
public class AlarmUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * @param flag 0 once, 1 every day, 2 every week on the given week day (Calendar.SUNDAY ... SATURDAY)
     */
    public static void setAlarm(Context context, String action, int flag, int hour, int minute, int id,
                                int week, String tips, String notifiMsg, int soundOrVibrator) {
        long interval = flag == 1 ? DAY_MILLIS : flag == 2 ? 7 * DAY_MILLIS : 0;
        Intent intent = buildIntent(context, action, hour, minute, id, tips, notifiMsg, soundOrVibrator, interval);
        AlarmScheduler.setAlarm(context, nextTime(flag == 2 ? week : 0, hour, minute), intent);
    }

    /**
     * A reminder once at triggerAtMillis (its date and time); hour and minute are the time it shows.
     */
    public static void setAlarm(Context context, String action, long triggerAtMillis, int hour, int minute, int id,
                                String tips, String notifiMsg, int soundOrVibrator) {
        Intent intent = buildIntent(context, action, hour, minute, id, tips, notifiMsg, soundOrVibrator, 0);
        AlarmScheduler.setAlarm(context, triggerAtMillis, intent);
    }

    /**
     * A reminder every frequencyDay days (at least daily) at hour:minute, carrying its end date.
     */
    public static void setAlarm(Context context, String endDate, String action, int frequencyDay, int hour,
                                int minute, int id, int week, String tips, String notifiMsg, int soundOrVibrator) {
        Intent intent = buildIntent(context, action, hour, minute, id, tips, notifiMsg, soundOrVibrator,
                Math.max(1, frequencyDay) * DAY_MILLIS);
        intent.putExtra("enddate", endDate);
        AlarmScheduler.setAlarm(context, nextTime(week, hour, minute), intent);
    }

    public static void cancelAlarm(Context context, String action, int id) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    private static Intent buildIntent(Context context, String action, int hour, int minute, int id, String tips,
                                      String notifiMsg, int soundOrVibrator, long intervalMillis) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", id);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        intent.putExtra("msg", tips);
        intent.putExtra("notifimsg", notifiMsg);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        intent.putExtra("intervalMillis", intervalMillis);
        return intent;
    }

    /** The next wall-clock time at hour:minute (on the given week day when week is 1..7), never in the past. */
    static long nextTime(int week, int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar c = (Calendar) now.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (week >= Calendar.SUNDAY && week <= Calendar.SATURDAY) {
            c.add(Calendar.DAY_OF_MONTH, (week - c.get(Calendar.DAY_OF_WEEK) + 7) % 7);
            if (!c.after(now)) {
                c.add(Calendar.DAY_OF_MONTH, 7);
            }
        } else if (!c.after(now)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis();
    }
}
