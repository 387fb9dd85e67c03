/*
 * Singleton Handler on the main looper that moves IM events onto the main thread. Each notify
 * method wraps its data in a Message with one of the CALLBACK codes and posts it. handleMessage
 * then starts the message service from IMUtil, if one is set, and passes the event to every
 * listener IMMessageManager holds. When IMUtil reports RxJava as enabled, the notify methods also
 * publish the same data on IMBus right away, without waiting for the handler.
 */
package com.ixrelor.imkit.callback;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;

public class MessageCallBack extends Handler {

    /**
     * Values for Message.what; MSEEAGE_NOTIFY_SESSION is handled by calling notifySession, which
     * posts a further CALLBACK_SECTION message.
     */
    private static final int CALLBACK_STATUS = 0;
    private static final int CALLBACK_MESSAGE = 1;
    private static final int CALLBACK_SECTION = 2;
    private static final int CALLBACK_MSG_STATUS = 3;
    private static final int CALLBACK_FILE_UPLOAD_PROGRESS = 4;
    private static final int MSEEAGE_NOTIFY_SESSION = 5;

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static MessageCallBack instance;
    /**
     * Reloaded from IMMessageManager at the start of each dispatch, so listeners added or removed
     * between messages take effect on the next one.
     */
    private List<OnIMMessageListener> listenerList = null;

    public MessageCallBack(Looper looper) {
        super(looper);
    }

    /**
     * The first call needs IMKitApplication.getContext() to return a context, since its main
     * looper backs the handler.
     */
    public static synchronized MessageCallBack getInstance() {
        if (instance == null) {
            instance = new MessageCallBack(IMKitApplication.getContext()
                .getMainLooper());
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        //start service
        Class messageService = IMUtil.getInstance()
            .getMessageService();
        // The service is started for every message code while a service class is set, but only
        // status and message events attach the IMMessage extra and an action; other codes start it
        // with a bare intent.
        if (messageService != null) {
            Intent intent = new Intent(IMKitApplication.getContext(), messageService);
            if (msg.what == CALLBACK_STATUS) {
                intent.putExtra("IMMessage", (String) msg.obj);
                intent.setAction("com.ixrelor.imkit.service.action_on_status_changed");
            } else if (msg.what == CALLBACK_MESSAGE) {
                // The cast to Parcelable selects the putExtra overload that stores the MessageItem
                // as a parcelable extra.
                intent.putExtra("IMMessage", (Parcelable) (MessageItem) msg.obj);
                intent.setAction("com.ixrelor.imkit.service.action_on_message");
            }
            IMKitApplication.getContext()
                .startService(intent);
        }

        listenerList = IMMessageManager.getInstance()
            .getOnIMMessageListener();
        // With no listeners, handling stops after the service step.
        if (listenerList == null || listenerList.size() <= 0) {
            return;
        }
        switch (msg.what) {
            case CALLBACK_STATUS:
                for (OnIMMessageListener listener : listenerList) {
                    listener.onStatusChanged((String) msg.obj);
                }
                break;
            case CALLBACK_MESSAGE:
                for (OnIMMessageListener listener : listenerList) {
                    listener.onMessage((MessageItem) msg.obj);
                }
                break;
            case CALLBACK_SECTION:
                for (OnIMMessageListener listener : listenerList) {
                    listener.onSession((List<SessionItem>) msg.obj);
                }
                break;
            case CALLBACK_MSG_STATUS:
                for (OnIMMessageListener listener : listenerList) {
                    int sentStatus = msg.arg1;
                    listener.onMessageCallBack((MessageItem) msg.obj, sentStatus);
                }
                break;
            case CALLBACK_FILE_UPLOAD_PROGRESS:
                for (OnIMMessageListener listener : listenerList) {
                    int uploadStatus = msg.arg1;
                    int uploadProgress = msg.arg2;
                    MessageItem item = (MessageItem) msg.obj;
                    // The same MessageItem gets its upload progress from arg2 before each listener
                    // is called, and its status comes from arg1.
                    item.setUploadProgress(uploadProgress);
                    listener.onMessageCallBack(item, uploadStatus);
                }
                break;
            case MSEEAGE_NOTIFY_SESSION:
                // The session list is loaded and posted again here, so listeners receive it on a
                // later dispatch, not inside this call.
                notifySession();
                break;
        }
    }

    public void notifyMessageReceived(MessageItem messageItem) {
        // Message.obtain takes a message from the platform pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = CALLBACK_MESSAGE;
        message.obj = messageItem;
        sendMessage(message);

        //rxjava
        if (IMUtil.getInstance()
            .isRxJavaEnable()) {
            IMBus.getInstance()
                .send(1, 11, messageItem);
        }
    }

    public void notifyMessageStatus(MessageItem messageItem, int sentStatus) {
        Message message = Message.obtain();
        message.what = CALLBACK_MSG_STATUS;
        message.obj = messageItem;
        message.arg1 = sentStatus;
        sendMessage(message);

        //rxjava
        if (IMUtil.getInstance()
            .isRxJavaEnable()) {
            // Statuses other than -3, 1, 2, 3, 4, 5, 10 and 11 post only the handler message and
            // publish nothing on IMBus.
            switch (sentStatus) {
                case -3:
                    IMBus.getInstance()
                        .send(1, -5, messageItem);
                    break;
                case 1:
                    // For status 1 the bus code depends on getSent(): sent 1 gives code 0 and sent
                    // 0 gives code -1; any other sent value publishes nothing.
                    if (messageItem.getSent() == 1) {
                        IMBus.getInstance()
                            .send(1, 0, messageItem);
                    } else if (messageItem.getSent() == 0) {
                        IMBus.getInstance()
                            .send(1, -1, messageItem);
                    }
                    break;
                case 2:
                    IMBus.getInstance()
                        .send(1, 23, messageItem);
                    break;
                case 3:
                    IMBus.getInstance()
                        .send(1, 25, messageItem);
                    break;
                case 4:
                    IMBus.getInstance()
                        .send(1, 26, messageItem);
                    break;
                case 5:
                    IMBus.getInstance()
                            .send(1, 27, messageItem);
                    break;
                // 10 and 11 share one bus code, -10.
                case 10:
                case 11:
                    IMBus.getInstance()
                        .send(1, -10, messageItem);
                    break;
            }
        }
    }

    /**
     * The list is read from SessionDao on the caller's thread, and the same list object goes to
     * both the handler and IMBus.
     */
    public void notifySession() {
        List<SessionItem> sessionItems = SessionDao.getInstance()
            .getList();
        Message message = Message.obtain();
        message.what = CALLBACK_SECTION;
        message.obj = sessionItems;
        sendMessage(message);

        //rxjava
        if (IMUtil.getInstance()
            .isRxJavaEnable()) {
            IMBus.getInstance()
                .send(2, 100, sessionItems);
        }
    }

    /**
     * With RxJava on, only a debounced bus event with a null payload is sent and no handler
     * message is posted. Without it, the list is reloaded and posted at once.
     */
    public void notifySessionListUpdate() {
        if (IMUtil.getInstance()
            .isRxJavaEnable()) {
            IMBus.getInstance()
                .debounceSend(4, 301, null);
        } else {
            notifySession();
        }
    }

    /**
     * When RxJava is enabled statusChanged must be non-null, since equals is called on it; strings
     * other than the three matched publish nothing on IMBus.
     */
    public void notifyStatusChanged(String statusChanged) {
        Message message = Message.obtain();
        message.what = CALLBACK_STATUS;
        message.obj = statusChanged;
        sendMessage(message);

        //rxjava
        if (IMUtil.getInstance()
            .isRxJavaEnable()) {
            if (statusChanged.equals("LoginIn")) {
                // 登录
                IMBus.getInstance()
                    .send(3, 200, null);
            } else if (statusChanged.equals("LoginOut")) {
                // 登出
                IMBus.getInstance()
                    .send(3, 201, null);
            } else if (statusChanged.equals("Logining")) {
                // 登录中
                IMBus.getInstance()
                    .send(3, 202, null);
            }
        }
    }
}
