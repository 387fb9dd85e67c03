/*
 * Builds and posts one notification on a single channel. On Android 8.0 and later the channel is
 * created before each post.
 */
package com.garlevel.app.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.garlevel.app.R;

/**
 * Posts a notification under its own id (a later one with the same id replaces it); a tap opens the intent.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "notifications";

    public static void showNotifyById(Context context, String title, String text, Intent intent, int id) {
        // id is also the request code, so each id keeps its own PendingIntent. FLAG_UPDATE_CURRENT
        // puts the new intent's extras into an existing one. FLAG_IMMUTABLE is required when
        // targeting Android 12 or later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists doesn't make a second one, so this can
            // run on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Auto-cancel removes the notification once the user taps it.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
