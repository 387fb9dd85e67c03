/*
 * Receives MiPush SDK callbacks for command results, arriving and clicked notifications,
 * pass-through messages and registration. Most callbacks only copy the command arguments or the
 * message's topic, alias or user account into instance fields that this class never reads. A
 * clicked notification with content is handed to PushRouter, which opens a screen. A successful
 * registration stores the id, runs PushHelper.toggleJPush once per the stored preference flag, and
 * uploads device info each time.
 */
package com.garlevel.app.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.garlevel.app.common.utils.UploadDeviceInfoUtil;
import com.garlevel.app.session.PushHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    private String regId;
    private String alias;
    private String topic;
    private String userAccount;
    private String content;
    private long lastMessageTime = -1;
    private String acceptStartTime;
    private String acceptEndTime;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage command) {
        String cmdCode = command.getCommand();
        List<String> arguments = command.getCommandArguments();
        // A null or short argument list gives null for the missing arguments rather than throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) :
                null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) :
                null);
        // Each branch records only on result code 0; any other code leaves the fields as they
        // were.
        if ("register".equals(cmdCode)) {
            if (command.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        } else if ("set-alias".equals(cmdCode)) {
            if (command.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(cmdCode)) {
            // The alias field takes the command's argument even when the alias is removed.
            if (command.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(cmdCode)) {
            if (command.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(cmdCode)) {
            if (command.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(cmdCode)) {
            // Only accept-time uses two arguments, taken as the start and the end of the period.
            if (command.getResultCode() == 0L) {
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        content = message.getContent();

        // Only the first non-empty of topic, alias and user account is recorded; a message with
        // both topic and alias updates topic alone.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        content = message.getContent();

        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

        // Only clicked notifications are routed, and only with non-empty content, which PushRouter
        // parses as JSON.
        if (StringUtils.isNotEmpty(message.getContent())) {
            PushRouter.dispatch(context, message.getContent());
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        content = message.getContent();

        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String cmdCode = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(cmdCode)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
                // The flag defaults to true when absent, so the first successful registration
                // after install runs the toggle.
                boolean initPush = SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.INIT_PUSH_TAG, true);
                //noinspection ConstantConditions
                if (initPush) {
                    // The flag is written false with a synchronous commit before the toggle, so
                    // later registrations skip it.
                    SPManager.getInitialize().getSharedPreferences().edit().putBoolean(SPManager.INIT_PUSH_TAG, false).commit();
                    PushHelper.toggleJPush(context);
                }
                // Runs on every successful registration, not only the first.
                UploadDeviceInfoUtil.upload(context);
            }
        }
    }
}
