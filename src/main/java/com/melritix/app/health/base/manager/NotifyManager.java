/*
 * Posts simple notifications titled with the app name that cancel themselves on tap. Tapping opens
 * either the main intent or an activity named by an action string.
 */
package com.melritix.app.health.base.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import com.melritix.app.base.R;

public class NotifyManager {

    public static void sendNotify(Context context, String msg) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call whose intent matches this one
        // updates the existing PendingIntent's extras instead of creating a new one.
        Intent intent = IntentManager.getMainIntent(context);
        NotificationManager mNManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //使用PendingIntent
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setContentIntent(contentItent)
                .setAutoCancel(true)
                .build();

        // Fixed id 0 means each new message replaces the previous one instead of stacking.
        mNManager.notify(0, notification);
    }

    public static void sendNotifyToMySpeedUpCard(Context context, String msg) {
        // This is an implicit intent by action, so it resolves only if an installed activity
        // declares this action.
        Intent intent = new Intent("com.garlevel.app.shop.activity.MyCardVolumeActivity");
        NotificationManager mNManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //使用PendingIntent
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setContentIntent(contentItent)
                .setAutoCancel(true)
                .build();

        // Id 110 keeps this notification apart from the id-0 one; repeated calls here replace each
        // other.
        mNManager.notify(110, notification);
    }

}
