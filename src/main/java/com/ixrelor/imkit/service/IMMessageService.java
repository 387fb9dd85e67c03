/*
 * Abstract started service that dispatches incoming intents by action. Message, notification-click
 * and status intents go to the abstract handlers that subclasses implement. Notify intents build
 * text and post a notification through IMMessageNotifyManager. Every payload is read from the
 * "IMMessage" extra, as a MessageItem parcelable, except the status extra, which is a string.
 * Subclasses can override sendNotice, isNewNotify and getNotifyContent to filter, separate or
 * reword notifications.
 */
package com.ixrelor.imkit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.manager.IMMessageNotifyManager;

public abstract class IMMessageService extends Service{

    public static final String ACTION_ON_MESSAGE = "com.ixrelor.imkit.service.action_on_message";

    public static final String ACTION_ON_NOTIFY_CLICK = "com.ixrelor.imkit.service.action_on_notify_click";

    public static final String ACTION_ON_NOTIFY = "com.ixrelor.imkit.service.action_on_notify";

    public static final String ACTION_ON_STATUS_CHANGED = "com.ixrelor.imkit.service.action_on_status_changed";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action falls straight through to the superclass's return
        // value.
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_ON_MESSAGE.equals(action)) {
                onMessage((MessageItem) intent.getParcelableExtra("IMMessage"));
            } else if (ACTION_ON_NOTIFY_CLICK.equals(action)) {
                onNotifyClick((MessageItem) intent.getParcelableExtra("IMMessage"));
            } else if (ACTION_ON_STATUS_CHANGED.equals(action)) {
                onStatusChanged(intent.getStringExtra("IMMessage"));
            } else if (ACTION_ON_NOTIFY.equals(action)) {
                MessageItem mappingIm = intent.getParcelableExtra("IMMessage");
                if(sendNotice(mappingIm)) {
                    String content = getNotifyContent(mappingIm);
                    // Null content skips the notification entirely, even when sendNotice allowed
                    // it.
                    if (content != null) {
                        if (isNewNotify(mappingIm)) {
                            // The id is the current time truncated to int plus 0 to 99, so
                            // separate new notifications rarely share an id. The default
                            // isNewNotify returns false, so only overriding subclasses reach this
                            // branch, and everything else passes -1.
                            int notificationId = (int) System.currentTimeMillis() + (int) (Math.random() * 100);
                            IMMessageNotifyManager.getInstance().showMessageNotify(content, notificationId, mappingIm);
                        } else {
                            IMMessageNotifyManager.getInstance().showMessageNotify(content, -1, mappingIm);
                        }
                    }
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public abstract void onMessage(MessageItem mappingIm);

    public abstract void onNotifyClick(MessageItem mappingIm);

    public abstract void onStatusChanged(String action);

    /**
     * Uses the alert content when it is non-empty, and otherwise session text from SessionDao. The
     * nickname is prefixed as "nick:text" only when it is non-null and SessionDao does not treat
     * the sender's login name as a group or room.
     */
    public String getNotifyContent(MessageItem im) {
        MessageInfoEntity deserializer = im.getInfoEntity();
        String notice = deserializer.getAlertContent();
        if(notice == null || notice.isEmpty()) {
            notice = SessionDao.getSessionContent(im);
        }
        if(deserializer.getNickName() != null && !SessionDao.isGroupAndRoomMsg(im.getFromLoginName())) {
            return deserializer.getNickName() + ":" + notice;
        } else {
            return notice;
        }
    }

    /**
     * The default allows every notification, and subclasses return false to suppress one.
     */
    public boolean sendNotice(MessageItem im) {
        return true;
    }

    public boolean isNewNotify(MessageItem im) {
        return false;
    }
}
