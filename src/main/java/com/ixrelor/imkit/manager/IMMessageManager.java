/*
 * Gives the host app one entry point into the IM layer: it holds the save, connection, status and
 * notify singletons and hands most calls to them. Login and logout read the connection status from
 * IMConnectManager and call the server through IMNewApi. Only on a reply that parses as successful
 * do they save or clear the user through IMUtil, start or end the long connection, and refresh
 * sessions through MessageCallBack. Outgoing messages go straight to the connection manager when
 * it is not connecting and the network is up. Otherwise they wait in the connection manager's
 * failed list, and resendFailedMsg drains that list before the next direct send. initialize must
 * run at application start so that LitePal is ready before DAOs such as SessionDao are used, and
 * startIM needs a stored uid.
 */
package com.ixrelor.imkit.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.application.AppStartListener;
import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.broadcast.NetworkChangeReceiver;
import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.OnIMMessageListener;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.BasePOJO;
import com.ixrelor.imkit.pojo.LoginResultPOJO;
import com.ixrelor.imkit.service.MainService;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * IM消息管理类
 *
 */
public class IMMessageManager extends BaseManager {

    /**
     * Registered listeners, kept to at most one per concrete listener class by
     * setOnIMMessageListener; getOnIMMessageListener returns this same list object, not a copy.
     */
    private List<OnIMMessageListener> listenerList = null;

    private IMMessageSaveManager saveManager;

    private IMConnectManager connectManager;

    private IMMessageStatusManager messageStatusManager;

    private IMMessageNotifyManager notifyManager;
    /**
     * Double-checked singleton; volatile so another thread never sees a partly built instance.
     * reset() sets it back to null, so the next getInstance builds a fresh manager.
     */
    private static volatile IMMessageManager instance = null;

    /**
     * References to the sub-manager singletons are taken once here and kept for the life of this
     * instance.
     */
    private IMMessageManager() {
        listenerList = new ArrayList<>();
        saveManager = IMMessageSaveManager.getInstance();
        connectManager = IMConnectManager.getInstance();
        messageStatusManager = IMMessageStatusManager.getInstance();
        notifyManager = IMMessageNotifyManager.getInstance();
    }


    public static IMMessageManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageManager.class) {
                if (instance == null) {
                    instance = new IMMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 缓存类库SDK初始化
     * @param application
     */
    public static void initialize(Application application) {
        // LitePal gets the application context before any DAO is used, and AppStartListener then
        // receives activity lifecycle callbacks for the whole app.
        LitePal.initialize(application);
        application.registerActivityLifecycleCallbacks(new AppStartListener());
        TLog.init(true,"imkit");
    }

    /**
     * 本地缓存的消息
     * @param msg
     */
    private void saveHistoryMessage(MessageItem msg) {
        saveManager.saveHistoryMessage(msg);
    }


    @Override
    public void doOnStart() {
        // Start order is save, connection, status; the notify manager has no start hook and is not
        // called.
        saveManager.doOnStart();
        connectManager.doOnStart();
        messageStatusManager.doOnStart();
    }

    /**
     * 关闭长连接
     */
    public void endIM() {
        TLog.i("======END_IM=======").save();
        // Only the connection is reset here; logout calls IMUtil.resert before reaching this.
        connectManager.reset();
    }

    /**
     * 获取长连接状态
     * @return
     */
    public ConnectStatus getConnectStatus() {
        return connectManager.getConnectStatus();
    }

    /**
     * 获取消息监听队列
     * @return
     */
    public List<OnIMMessageListener> getOnIMMessageListener() {
        return listenerList;
    }

    /**
     * 获取会话
     * @return
     */
    public List<SessionItem> getSession() {
        return SessionDao.getInstance().getList();
    }

    /**
     * 用户登陆
     * @param loginName
     * @param password
     */
    public void login(final String loginName, String password) {
        ConnectStatus status = connectManager.getConnectStatus();
        // Already connected or connecting: no login request is sent, but sessions are still
        // refreshed so the caller gets a callback.
        if (status == ConnectStatus.CONNECTED || status == ConnectStatus.CONNECTING) {
            TLog.d("IM connect status is " + status.toString() + ",not login");
            MessageCallBack.getInstance().notifySession();
        } else {
            OnResponseListener onResponseListener = new OnResponseListener() {
                @Override
                public boolean isDisable() {
                    return false;
                }

                @Override
                public void onResponse(Object response, String ret_code, boolean success) {
                    // The reply is parsed from its string form whatever the success flag says.
                    // Only a result the POJO reports as successful stores the login name with the
                    // returned token and starts the connection, so a failed login sends no session
                    // callback.
                    LoginResultPOJO loginResultPOJO = TTJSONUtil.convertJsonToCommonObj(response.toString(), LoginResultPOJO.class);
                    if (loginResultPOJO.isResultSuccess()) {
                        IMUtil.getInstance().saveUser(loginName, loginResultPOJO.getUserToken());
                        startIM(IMKitApplication.getContext());
                        MessageCallBack.getInstance().notifySession();
                    }
                }
            };
            IMNewApi.getInstance().login(onResponseListener, loginName, IMUtil.getInstance().getAppName(),
                    IMKitApplication.getDeviceUUID(), IMKitApplication.getDeviceName(), IMKitApplication.getOS(), IMKitApplication.getOsVersion(), IMKitApplication.getAppVersion(), password);
            TLog.d("login!!!!");
        }
    }

    /**
     * 退出登陆逻辑处理
     */
    public void logout() {
        ConnectStatus status = connectManager.getConnectStatus();
        // A null status returns at once. END means the connection has already ended, so sessions
        // are refreshed without calling the server.
        if(status == null) {
            return;
        } else if (status == ConnectStatus.END) {
            MessageCallBack.getInstance().notifySession();
        } else {
            OnResponseListener onResponseListener = new OnResponseListener() {
                @Override
                public boolean isDisable() {
                    return false;
                }

                @Override
                public void onResponse(Object response, String ret_code, boolean success) {
                    BasePOJO basePOJO = TTJSONUtil.convertJsonToCommonObj(response.toString(), BasePOJO.class);
                    if (basePOJO.isResultSuccess()) {
                        // The user is reset and the connection closed only after the server
                        // confirms the logout, and in that order.
                        IMUtil.getInstance().resert();
                        endIM();
                        MessageCallBack.getInstance().notifySession();
                    }
                }
            };
            IMNewApi.getInstance().loginOut(onResponseListener);
            TLog.d("logout!!!!");
        }

    }

    /**
     * 未读消息更新
     * @param oppositeLoginName
     */
    public void readMessageAndUpdateSession(String oppositeLoginName) {
        saveManager.readMessageAndUpdateSession(oppositeLoginName);
    }

    /**
     * 批量消息已读
     * @param names
     */
    public void readSessionList(List<String> names) {
        saveManager.readSessionList(names);
    }

    public void readTagAndUpdateSession(String toJid) {
        saveManager.readTagAndUpdateSession(toJid);
    }

    public void removeAtMe(String oppositeLoginName) {
        // A SessionItem carrying only the opposite name is the key the save manager works with.
        SessionItem session = new SessionItem();
        session.setOppositeName(oppositeLoginName);
        saveManager.removeAtMe(session);
    }

    /**
     * 消息监听反注册
     * @param listener
     */
    public void removeOnIMMessageListener(OnIMMessageListener listener) {
        if (listenerList == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    /**
     * 重发失败消息
     */
    public void resendFailedMsg() {
        // This is the connect manager's own queue. The loop walks a snapshot taken while the queue
        // is emptied under its lock, so concurrent calls never resend the same message. Each message
        // leaves the queue before it is resent. With the 100 ms gap, 10 queued messages take about 1 s.
        final List<MessageItem> failedMsgs = connectManager.getSendFailedMsg();
        if (failedMsgs == null || failedMsgs.size() == 0){
            return;
        }
        TLog.d("=============resendFailedMsg===============").save();
        final List<MessageItem> copy = new ArrayList<>();
        synchronized (failedMsgs) {
            copy.addAll(failedMsgs);
            failedMsgs.removeAll(copy);
        }
        // Resends run on a new thread so the 100 ms pauses don't block the caller; an interrupt
        // only cuts that pause short, and the loop goes on to the next message.
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (MessageItem msg : copy) {
                    connectManager.sendFailedMsg(msg);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void resendMsg(MessageItem messageItem) {
        // The message's stored LitePal row is deleted before the item is handed to sendNewMsg as a
        // new send.
        messageItem.delete();
        connectManager.sendNewMsg(messageItem);
    }

    @Override
    public void reset() {
        // Clearing instance first makes the next getInstance build a new manager with an empty
        // listener list, so registered listeners are not carried over; the notify manager is not
        // reset.
        instance = null;
        saveManager.reset();
        connectManager.reset();
        messageStatusManager.reset();
    }

    public void saveHistoryMessage(List<MessageItem> msgs) {
        // Walks from the last element to the first, so a list [a, b, c] is saved in the order c,
        // b, a.
        for (int i = msgs.size() - 1; i >= 0; i--) {
            MessageItem msg = msgs.get(i);
            saveHistoryMessage(msg);
        }
    }

    /**
     * 发送单条IM消息 ,对消息发送失败做兼容
     * @param messageItem
     */
    public void sendMsg(MessageItem messageItem) {
        // Direct send needs both a connection that is not connecting and a network.
        // resendFailedMsg is started first, but its resends run on their own thread, so their
        // order relative to this message is not fixed.
        if(!connectManager.isConnecting() && NetworkChangeReceiver.isNetworkConnected()) {
            resendFailedMsg();
            connectManager.sendNewMsg(messageItem);
        }else {
            TLog.d("im is connecting, msg will be send delay");
            // The message is prepared by setupMessageItem and added to the connection manager's
            // failed list, under the same lock resendFailedMsg takes, so a later send picks it up.
            connectManager.setupMessageItem(messageItem);
            List<MessageItem> failedMsgs = connectManager.getSendFailedMsg();
            synchronized (failedMsgs) {
                failedMsgs.add(messageItem);
            }
        }
    }

    /**
     * 消息列表
     * @param messageList
     */
    public void sendMsg(final List<MessageItem> messageList) {
        // Each message goes through the single-message sendMsg on a background thread, 100 ms
        // apart, so 5 messages take about half a second. Each message is routed on its own, so
        // some may be sent directly and others queued if the connection state changes during the
        // loop.
        new Thread() {
            @Override
            public void run() {
                super.run();

                for (MessageItem msg : messageList) {
                    sendMsg(msg);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();

    }

    /**
     * 设置消息监听入口
     * @param listener
     */
    public void setOnIMMessageListener(OnIMMessageListener listener) {
        if (listenerList == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Listeners are matched by class name, not identity. Registering another instance of the
        // same class removes the first one found and appends the new one at the end; anonymous
        // listeners declared in different places have different class names, so both stay.
        String listenerName = listener.getClass().getName();
        for (int i = 0; i < listenerList.size(); i++) {
            OnIMMessageListener l = listenerList.get(i);
            if (l.getClass().getName().equals(listenerName)) {
                listenerList.remove(i);
                break;
            }
        }
        listenerList.add(listener);
    }

    /**
     * 启动长连接
     * @param context
     */
    public void startIM(Context context) {
        // Without a stored key_uid the start is aborted with an error log.
        if (IMUtil.getInstance().getStringValue("key_uid") == null) {
            TLog.e("you must set IM uid first");
            return;
        } else {
            TLog.i("======START_IM=======").save(true);
            // IMUtil.resert and the connection reset both run before MainService is started with
            // action_connect.
            IMUtil.getInstance().resert();
            connectManager.reset();
            Intent service = new Intent(context,
                    MainService.class);
            service.setAction("action_connect");
            context.startService(service);
        }
    }

    /**
     * 开始通知提醒
     */
    public void startNotify() {
        notifyManager.startNotify();
    }

    public void cancelNotify() {
        notifyManager.cancelNotify();
    }

}
