/*
 * Handles alarm broadcasts. onReceive reads the alarm's id, hour, minute, texts and sound mode
 * from extras, then picks a handler by action. Each of the three recognised actions shows a dialog
 * activity when the app is in the foreground, otherwise a system notification whose tap intent
 * carries the same action. Any alarm with an interval is then re-armed.
 */
package com.melritix.app.health.base.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melritix.app.base.R;
import com.melritix.app.health.base.activity.LocalPushDialog;
import com.melritix.app.health.base.utils.AlarmScheduler;
import com.melritix.app.health.base.utils.AppStateUtils;
import com.melritix.app.health.base.utils.SpanUtils2;
import com.melritix.toolkit.util.TimeUtils;

public class AlarmReceiver extends BroadcastReceiver {

    private void showNotification(Context context, String action, int clockId, int useNotifiId, int soundORvibrator,
                                  String time, String msg) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        mBuilder.setContentTitle(context.getResources().getString(
                R.string.app_name));
        mBuilder.setContentText(msg);
        mBuilder.setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        // Android O and newer require a channel; creating "alarm" again on every alarm is allowed
        // and keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel("alarm", "提醒",
                    NotificationManager.IMPORTANCE_DEFAULT));
            mBuilder.setChannelId("alarm");
        }
        Intent intent = new Intent(action);
        // id_key holds the id as a String, e.g. 5 becomes "5"; clockId is the request code, so
        // each alarm keeps its own PendingIntent.
        intent.putExtra("id_key", useNotifiId + "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, clockId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pIntent);
        Notification n = mBuilder.getNotification();
        // soundORvibrator 1 adds sound, 0 adds vibration and 2 adds both through the two switches;
        // any other value adds neither.
        switch (soundORvibrator) {
            case 1:
            case 2:
                n.defaults |= Notification.DEFAULT_SOUND;
                break;
        }
        switch (soundORvibrator) {
            case 0:
            case 2:
                n.defaults |= Notification.DEFAULT_VIBRATE;
                break;
        }
        // Notifying with clockId replaces an earlier notification from the same alarm.
        mNotificationManager.notify(clockId, n);
    }

    /**
     * 弹出dialog remind or notification sign remind
     */
    private void dispatchAlarm(Context context, String action, int clockId, int useNotifiId, int soundORvibrator,
                               String time, String msg, String tip, String btnMsg) {

        // In the foreground the dialog shows msg and btnMsg; in the background the notification
        // text is tip, not msg.
        if (AppStateUtils.isAppOnForeground(context)) {

            startLocalPushDialog(context, msg, btnMsg, soundORvibrator, time, action, useNotifiId);

        } else {
            showNotification(context, action, clockId, useNotifiId, soundORvibrator,
                    time,
                    tip);
        }
    }

    /**
     * 服药提醒
     */
    private void startTakeMedicineDialog(Context context, String time, int flag, String endDate) {
        Intent newIntent = new Intent("com.melritix.app.alarm.takemedicine.dialog");
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra("medicine_time", time);
        newIntent.putExtra("medicine_flag", flag);
        newIntent.putExtra("medicine_enddate", endDate);
        context.startActivity(newIntent);
    }

    /**
     * 启动本地推送的dialog Activity
     */
    private void startLocalPushDialog(Context context, String msg, String btnMsg, int soundORvibrator, String time, String action, int clockId) {
        // The alarm action is copied onto this intent, and "id" is whatever was passed as clockId,
        // which is the offset id for check-item alarms.
        Intent newIntent = new Intent(context, LocalPushDialog.class);
        newIntent.putExtra("msg", msg);
        newIntent.putExtra("btnMsg", btnMsg);
        newIntent.putExtra("soundOrVibrator", soundORvibrator);
        newIntent.putExtra("time", time);
        newIntent.putExtra("id", clockId);
        newIntent.setAction(action);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(newIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Missing extras default to 0, so time is then formatted from hour 0 and minute 0.
        int clockId = intent.getIntExtra("id", 0);
        int hour = intent.getIntExtra("hour", 0);
        String msg = intent.getStringExtra("msg");
        String formatMsg = intent.getStringExtra("notifimsg");
        int minute = intent.getIntExtra("minute", 0);
        String time = TimeUtils.formatTime(hour, minute);
        long intervalMillis = intent.getLongExtra("intervalMillis", 0);
        int soundORvibrator = intent.getIntExtra("soundOrVibrator", 0);
        String btnMsg = context.getString(R.string.alarm_dialog_btn_look);
        // Text that SpanUtils2.isEmpty reports empty becomes "", so check-item and fetal-movement
        // notifications never get a null text.
        formatMsg = SpanUtils2.isEmpty(formatMsg) ? "" : formatMsg;
        if ("com.melritix.app.alarm.checkitem".equals(action)) {
            // Check-item alarms give the dialog or tap intent clockId minus 1000, e.g. alarm 1005
            // opens with id 5, while the notification id and request code stay 1005.
            dispatchAlarm(context, action, clockId, clockId - 1000, soundORvibrator, time, msg, formatMsg, btnMsg);

        } else if ("com.melritix.app.alarm.fetalMovementCount".equals(action)) {
            dispatchAlarm(context, action, clockId, clockId, soundORvibrator, time, msg, formatMsg, btnMsg);

        } else if ("com.loonggg.alarm.clock".equals(action)) {

            // Medicine alarms pass soundORvibrator as the dialog's flag, and in the background
            // notify with msg rather than notifimsg.
            String endDate = intent.getStringExtra("enddate");
            if (AppStateUtils.isAppOnForeground(context)) {
                startTakeMedicineDialog(context, time, soundORvibrator, endDate);
            } else {
                showNotification(context, action, clockId, clockId, soundORvibrator, time, msg);
            }
        }
        // Every action, recognised or not, is re-armed interval ms from now with the same intent,
        // e.g. 86400000 fires again a day later; 0 means one-shot.
        if (intervalMillis != 0) {
            AlarmScheduler.setAlarm(context, System.currentTimeMillis() + intervalMillis, intent);
        }
    }

}
