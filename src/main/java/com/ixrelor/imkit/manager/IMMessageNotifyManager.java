/*
 * Decides whether an incoming message should alert the user and builds the system notification for
 * it. checkIsNotify filters by @-mention, own id, session mute, group receive mode and alert-user
 * list. sendNotice hands the message to a service class supplied by the host, and
 * showMessageNotify posts the notification. Title, icons and remind mode are cached in fields and
 * read back from IMUtil storage while a field is still 0 or null. The on/off switch is cached from
 * KeyValueDao. Until a title and icon have been set through setNotifyConfig, showMessageNotify
 * returns without posting.
 */
package com.ixrelor.imkit.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Parcelable;
import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.broadcast.MessageNotifyReceiver;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;

/**
 * 处理与消息通知相关逻辑
 */
public class IMMessageNotifyManager {

    /**
     * Intent extra key under which the MessageItem travels as a Parcelable to the host service and
     * to MessageNotifyReceiver.
     */
    public final static String EXTRA = "IMMessage";

    /**
     * Remind modes stored under key_notify_mode; 0 is none of them, and getRemindMode reads 0 as
     * not yet loaded.
     */
    public final static int VIBRATION = 3; //震动
    public final static int VOICE = 2; //铃声
    public final static int NOTIFY = 1; //通知 震动+铃声
    public final static int SILENCE = 4; //通知 仅指示灯

    public final static int NORMAL_NOTIFY_ID = -1;

    private String title;
    private int iconId;
    private int iconSmallId;
    private int remindMode;

    /**
     * Boxed so that null means not yet read from KeyValueDao; isNotify() fills it on first use.
     */
    private Boolean isNotify;

    private static volatile IMMessageNotifyManager instance = null;

    private IMMessageNotifyManager() {

    }

    public static IMMessageNotifyManager getInstance() {
        if (instance == null) {
            synchronized (IMMessageNotifyManager.class) {
                if (instance == null) {
                    instance = new IMMessageNotifyManager();
                }
            }
        }
        return instance;
    }

    public static boolean checkIsNotify(MessageItem msg) {
        //@自己的消息总是通知
        if (!msg.isAtMe()) {
            // Cmd 1 takes the sender as the conversation id, and any other cmd takes the
            // recipient.
            String toJid = (msg.getCmd() == 1 ? msg.getFromLoginName() : msg.getToLoginName());
            //消息发送给自己，不需要通知自己，直接不做处理
            if (toJid.equals(IMUtil.getInstance().getUid())) {
                return false;
            }

            //mute or not receive => return
            SessionItem session = SessionDao.getInstance().exist(toJid);
            // A non-zero mute flag on the session or a non-zero receive mode on the group
            // suppresses the alert; a missing session or group does not.
            if (session != null && session.getMuteNotification() != 0){
                return false;
            }

            GroupInfo group = GroupInfoDao.getInstance().getGroupInfo(toJid);
            if (group != null && group.getReceiveMode() != 0){
                return false;
            }

            // An absent or empty alert list lets everyone be alerted. A non-empty list alerts only
            // if it holds the current uid, so [u2, u3] with uid u1 gives false.
            List<String> list = msg.getInfoEntity().getAlertUsers();
            if(list != null && list.size() > 0) {
                if(!list.contains(IMUtil.getInstance().getUid())) {
                    return false;
                }
            }

        }
        // @-me messages skip every check above and always return true.
        return true;
    }

    private int getIconId() {
        // 0 means not cached. If storage also yields 0, the field stays 0 and storage is read
        // again on each call until a real resource id is saved.
        if (iconId == 0) {
            iconId = IMUtil.getInstance().getIntVaule("key_notify_icon_id");
        }
        return iconId;
    }

    private int getIconSmallId() {
        if (iconSmallId == 0) {
            iconSmallId = IMUtil.getInstance().getIntVaule("key_notify_small_icon_id");
        }
        return iconSmallId;
    }

    private int getRemindMode() {
        if (remindMode == 0) {
            remindMode = IMUtil.getInstance().getIntVaule("key_notify_mode");
        }
        return remindMode;
    }

    private String getTitle() {
        if (title == null) {
            title = IMUtil.getInstance().getStringValue("key_notify_title");
        }
        return title;
    }

    /**
     * 关闭提醒
     */
    public void cancelNotify() {
        // Cache and stored flag change together, so isNotify() agrees with storage, even in a new
        // instance.
        isNotify = false;
        KeyValueDao.getInstance().put("key_notify_checkbox", false);
    }


    public boolean isNotify() {
        if (isNotify == null) {
            isNotify = KeyValueDao.getInstance().findBoolean("key_notify_checkbox");
        }
        // With no stored value, notifications are on by default.
        if (isNotify == null) {
            isNotify = true;
        }
        return isNotify;
    }

    /**
     * 消息提醒
     *
     * @param msg
     */
    public void sendNotice(MessageItem msg) {
        // Nothing happens when the host has registered no service class; otherwise the message
        // goes to that service with the on_notify action.
        Class<?> messageServiceClass = IMUtil.getInstance().getMessageService();

        if (messageServiceClass != null) {
            Intent messageNotifyServiceIntent = new Intent(IMKitApplication.getContext(), messageServiceClass);
            messageNotifyServiceIntent.putExtra(IMMessageNotifyManager.EXTRA, (Parcelable) msg);
            messageNotifyServiceIntent.setAction("com.ixrelor.imkit.service.action_on_notify");
            IMKitApplication.getContext().startService(messageNotifyServiceIntent);
        }
    }

    /**
     * 通知参数设置
     *
     * @param title
     * @param iconId
     * @param iconSmallId
     */
    public void setNotifyConfig(String title, @DrawableRes int iconId, @DrawableRes int iconSmallId) {
        this.title = title;
        this.iconId = iconId;
        this.iconSmallId = iconSmallId;
        // This overload always sets mode NOTIFY: sound, vibration and lights.
        this.remindMode = NOTIFY;

        IMUtil.getInstance().saveValue("key_notify_title", title);
        IMUtil.getInstance().saveValue("key_notify_icon_id", iconId);
        IMUtil.getInstance().saveValue("key_notify_mode", remindMode);
        IMUtil.getInstance().saveValue("key_notify_small_icon_id", iconSmallId);
    }

    /**
     * 通知参数设置
     *
     * @param title
     * @param iconId
     * @param iconSmallId
     */
    public void setNotifyConfig(String title, @DrawableRes int iconId, @DrawableRes int iconSmallId, int notifyMode) {
        this.title = title;
        this.iconId = iconId;
        this.iconSmallId = iconSmallId;
        this.remindMode = notifyMode;

        IMUtil.getInstance().saveValue("key_notify_title", title);
        IMUtil.getInstance().saveValue("key_notify_icon_id", iconId);
        IMUtil.getInstance().saveValue("key_notify_mode", remindMode);
        IMUtil.getInstance().saveValue("key_notify_small_icon_id", iconSmallId);
    }

    /**
     * 提醒模式设置
     *
     * @param mode
     */
    public void setNotifyRemindMode(int mode) {
        this.remindMode = mode;

        IMUtil.getInstance().saveValue("key_notify_mode", remindMode);
    }

    /**
     * 发送消息通知
     *
     * @param title
     * @param notificationId
     * @param item
     */
    public void showMessageNotify(String title, int notificationId, MessageItem item) {
        // Returns without posting if no title or icon is configured, if the per-message text is
        // null, or if notifications are switched off.
        if (getTitle() == null) {
            return;
        }

        if (getIconId() == 0) {
            return;
        }

        if (title == null) {
            return;
        }
        if (!isNotify()) {
            return;
        }
        NotificationManager nm = (NotificationManager) IMKitApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(IMKitApplication.getContext(), MessageNotifyReceiver.class);
        intent.putExtra(IMMessageNotifyManager.EXTRA, (Parcelable) item);
        // notificationId is also the PendingIntent request code, so notifications with different
        // ids keep their own MessageItem extra, while reusing an id replaces the extra through
        // FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(IMKitApplication.getContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel for every notification; creating im_message on
            // every call is harmless because an existing channel with that id is kept.
            nm.createNotificationChannel(new NotificationChannel("im_message", "消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(IMKitApplication.getContext(), "im_message");
        builder.setContentTitle(getTitle())
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(getIconId())
                .setLargeIcon(BitmapFactory.decodeResource(IMKitApplication.getContext().getResources(), getIconId()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the small icon becomes the configured small icon, and a full-screen
            // intent for an empty broadcast is set with highPriority true. The empty Intent
            // differs from the receiver Intent, so it gets its own PendingIntent despite the
            // shared request code.
            PendingIntent emptyIntent = PendingIntent.getBroadcast(IMKitApplication.getContext(), notificationId, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(getIconSmallId()).setFullScreenIntent(emptyIntent, true);
        }

        Notification notification = builder.build();

        // NOTIFY and any unknown mode, the unset 0 among them, use DEFAULT_ALL; VOICE adds sound,
        // and SILENCE adds lights.
        switch (getRemindMode()) {
            case NOTIFY:
                notification.defaults |= Notification.DEFAULT_ALL;//设置提醒方式 震动 LED 铃声 全部


                break;
            case VOICE:
                notification.defaults |= Notification.DEFAULT_SOUND;//设置提醒方式 铃声

                break;
            case VIBRATION:
                // Vibration mode drops the default vibration and sets a custom pattern: wait 0 ms,
                // vibrate 1000 ms, pause 1000 ms.
                notification.defaults &= ~Notification.DEFAULT_VIBRATE;//设置提醒方式 震动（使用自定义震动模式）


                long[] ps = {0, 1000, 1000};
                notification.vibrate = ps;


                break;
            case SILENCE:
                notification.defaults |= Notification.DEFAULT_LIGHTS;//设置提醒方式 指示灯
                break;
            default:
                notification.defaults |= Notification.DEFAULT_ALL;
                break;
        }

        // The lights and auto-cancel flags are added whatever the mode.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;//仅被点击或者响应notification的cancel()方法时才来清空此notification

        nm.notify(notificationId, notification);

    }


    /**
     * 开始消息通知
     */
    public void startNotify() {
        isNotify = true;
        KeyValueDao.getInstance().put("key_notify_checkbox", true);
    }

}
