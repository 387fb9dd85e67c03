// Stand-in for the Xiaomi push SDK (not served): the receiver the push service delivers messages to.
// No push service runs here; a message arrives as a broadcast of ACTION_RECEIVE_MESSAGE with the
// string extras "content", "topic", "alias", "user_account" and "message_type" (one of
// "notification_clicked", "notification_arrived", "pass_through"; pass_through when absent).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(intent.getStringExtra("content"));
        message.setTopic(intent.getStringExtra("topic"));
        message.setAlias(intent.getStringExtra("alias"));
        message.setUserAccount(intent.getStringExtra("user_account"));
        String type = intent.getStringExtra("message_type");
        if ("notification_clicked".equals(type)) {
            onNotificationMessageClicked(context, message);
        } else if ("notification_arrived".equals(type)) {
            onNotificationMessageArrived(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
