/*
 * Keeps the signed-in user's IM settings in a private SharedPreferences file named "im", behind a
 * lazily created singleton built from the application context. Per-user values (nickname, token,
 * max message id, local max score, modified time) are stored under a key with the uid appended, so
 * getUid must resolve before they can be read or written. Several getters cache the stored value
 * in a field. resert clears the per-user caches, and saveUser then stores a new uid before its
 * token. Static helpers give server-adjusted time, detect whether the app is in the foreground,
 * and classify message types.
 */
package com.ixrelor.imkit.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.DrawableRes;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.consts.IMConst;
import com.ixrelor.imkit.db.dao.KeyValueDao;
import com.ixrelor.imkit.db.dao.MessageDao;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.manager.IMMessageNotifyManager;
import com.ixrelor.imkit.service.IMMessageService;

import java.util.List;

public class IMUtil {
    private static IMUtil mInstance = null;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private Class<? extends IMMessageService> messageService;
    private String appName;
    private String uid;
    private String token;

    /**
     * Cache of the stored max message id; null means it has not been read yet.
     */
    private Long msgId;

    private Long maxScore;

    private Boolean rxJavaEnable;

    private Long modified;

    private Boolean needShowRead;

    /**
     * One editor is reused by every save method, and each save commits synchronously.
     */
    private IMUtil(Context context) {
        mSharedPreferences = context.getSharedPreferences("im", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public static IMUtil getInstance() {
        if (mInstance == null) {
            mInstance = new IMUtil(IMKitApplication.getContext());
        }
        return mInstance;
    }

    /**
     * Subtracts the stored clock gap from local time; with no gap stored, the gap is 0. Example:
     * gap 1500 returns local time minus 1500 ms.
     */
    public static long getIMTime() {
        Long imgap = KeyValueDao.getInstance().findLong("key_time_gap");
        if (imgap == null) {
            imgap = 0L;
        }
        return System.currentTimeMillis() - imgap;
    }

    public static boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) IMKitApplication.getContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        // Foreground only when a running process has this package's name and foreground
        // importance.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(IMKitApplication.getContext().getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against nine type names; a null type throws
     * NullPointerException.
     */
    public static boolean isNormalMessage(String type) {
        return type.equals("Text") || type.equals("Audio")
                || type.equals("Image") || type.equals("Alert")
                || type.equals("Video") || type.equals("File")
                || type.equals("Event") || type.equals("News")
                || type.equals("MergeMessage");
    }

    /**
     * The database lookup runs last, only for Event messages whose sender login name contains
     * IMConst.APP.
     */
    public static boolean isAppEventUpdate(MessageItem item) {
        return item.getFromLoginName().contains(IMConst.APP) && item.getType().equals("Event")
                && MessageDao.getInstance().exist(item);
    }

    private void saveUid(String uid) {
        this.uid = uid;
        saveValue("key_uid", uid);
    }

    public String getStringValue(String key) {
        return mSharedPreferences.getString(key, null);
    }

    public boolean getBooleanValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public long getLongValue(String key) {
        return mSharedPreferences.getLong(key, -1);
    }

    public int getIntVaule(String key) {
        return mSharedPreferences.getInt(key, -1);
    }

    public int getIntVaule(String key, int defaultVaule) {
        return mSharedPreferences.getInt(key, defaultVaule);
    }

    /**
     * Putting a null string removes the key from SharedPreferences.
     */
    public void removeValue(String key) {
        mEditor.putString(key, null);
        mEditor.commit();
    }

    public void saveValue(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public void saveValue(String key, boolean b) {
        mEditor.putBoolean(key, b);
        mEditor.commit();
    }

    public void saveValue(String key, long value) {

        mEditor.putLong(key, value);
        mEditor.commit();
    }

    public void saveValue(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.commit();
    }

    /**
     * Clears every key in the "im" file, including app-wide settings as well as per-user ones.
     */
    public void deleteFile() {
        mEditor.clear();
        mEditor.commit();
    }

    public void saveAppName(String appName) {
        saveValue("key_app_name", appName);
    }

    /**
     * Reads the cached name, then the stored one, and throws when neither exists.
     */
    public String getAppName() {
        if (appName == null) {
            appName = getStringValue("key_app_name");
        }
        if (appName == null) {
            throw new NullPointerException("IM appName get is null");
        }
        return appName;
    }

    public void saveNickName(String nickName) {
        // Example: uid "42" stores the nickname under "key_nickname42".
        saveValue("key_nickname" + getUid(), nickName);
    }

    public String getNickName() {
        return getStringValue("key_nickname" + getUid());
    }

    public void saveIMHTTPIP(String ip) {
        saveValue("key_im_http_ip", ip);
    }

    /**
     * Throws when the address was never saved; the WS, download and upload getters follow the same
     * rule.
     */
    public String getIMHTTPIP() {
        String ip = getStringValue("key_im_http_ip");
        if (ip == null) {
            throw new NullPointerException("IM http_ip get is null");
        }
        return ip;
    }

    public void saveIMWSIP(String ip) {
        saveValue("key_im_ws_ip", ip);
    }

    public String getIMWSIP() {
        String ip = getStringValue("key_im_ws_ip");
        if (ip == null) {
            throw new NullPointerException("IM ws_ip get is null");
        }
        return ip;
    }

    public void saveDownLoadPath(String downLoadPath) {
        saveValue("key_down_load_path", downLoadPath);
    }

    public String getDownLoadPath() {
        String downLoadPath = getStringValue("key_down_load_path");
        if (downLoadPath == null) {
            throw new NullPointerException("IM downLoadPath get is null");
        }
        return downLoadPath;
    }

    public void saveUploadPath(String upLoadPath) {
        saveValue("key_up_load_path", upLoadPath);
    }

    public String getUploadPath() {
        String upLoadPath = getStringValue("key_up_load_path");
        if (upLoadPath == null) {
            throw new NullPointerException("IM upLoadPath get is null");
        }
        return upLoadPath;
    }

    /**
     * Per-user keys depend on this, so every per-user getter and setter throws when no uid is
     * stored.
     */
    public String getUid() {
        if (uid == null) {
            uid = getStringValue("key_uid");
        }
        if (uid == null) {
            throw new NullPointerException("IM uid get is null");
        }
        return uid;
    }

    public void saveToken(String token) {
        this.token = token;
        // Needs the uid already saved, because the key embeds it.
        saveValue("key_token" + getUid(), token);
    }

    public String getToken() {
        if (token == null) {
            token = getStringValue("key_token" + getUid());
        }
        if (token == null) {
            throw new NullPointerException("IM token get is null");
        }
        return token;
    }

    public void saveUser(String uid, String token) {
        // Clears cached values first, so getUid inside saveToken reloads the uid just saved by
        // saveUid instead of a previous user's.
        resert();
        if (uid == null) {
            throw new NullPointerException("you can not save a null uid");
        }
        if (token == null) {
            throw new NullPointerException("you can not save a null token");
        }
        saveUid(uid);
        saveToken(token);
    }

    /**
     * @Title: isNotify
     * @Description: 用于判断当前登陆用户是否处于通知状态
     */
    public boolean isNotify() {
        // With no stored uid, notifications are treated as enabled.
        if (getStringValue("key_uid") == null)
            return true;
        return IMMessageNotifyManager.getInstance().isNotify();
    }

    /**
     * Clears only per-user caches and appName; the cached RxJava flag, read flag and service class
     * are kept.
     */
    public void resert() {
        TLog.i("IMUtil resert!!!!");
        uid = null;
        token = null;
        msgId = null;
        appName = null;
        maxScore = null;
        modified = null;
    }

    public void registService(Class<? extends IMMessageService> messageService) {
        this.messageService = messageService;
        String name = messageService.getName();
        // Stores the class name so getMessageService can reload the class through reflection after
        // a restart.
        saveValue("key_im_service", name);
    }

    public String getVoipId() {
        return "";
    }

    public void saveVoipId(String voipId) {

    }

    public void saveMaxMsgId(long msgid) {
        msgId = msgid;
        saveValue("key_max_msgid" + getUid(), msgid);
    }

    public Long getMaxMsgId() {
        if (msgId == null) {
            // Returns -1 when no id was ever saved for this uid; getLocalMaxScore and getModified
            // use the same default.
            msgId = getLongValue("key_max_msgid" + getUid());
        }
        return msgId;
    }

    public void saveLocalMaxScore(long score) {
        maxScore = score;
        saveValue("key_local_max_score" + getUid(), score);
    }

    public Long getLocalMaxScore() {
        if (maxScore == null) {
            maxScore = getLongValue("key_local_max_score" + getUid());
        }
        return maxScore;
    }

    public void saveModified(long modified) {
        this.modified = modified;
        saveValue("key_modified" + getUid(), modified);
    }

    public long getModified() {
        if (modified == null) {
            modified = getLongValue("key_modified" + getUid());
        }
        return modified;
    }

    public boolean isRxJavaEnable() {
        if (rxJavaEnable == null) {
            // Read from storage once and cached; false when never set.
            rxJavaEnable = getBooleanValue("key_rxjava");
        }
        if (rxJavaEnable == null) {
            rxJavaEnable = false;
        }
        return rxJavaEnable;
    }

    public void setRxJavaEnable(boolean rxJavaEnable) {
        saveValue("key_rxjava", rxJavaEnable);
        this.rxJavaEnable = rxJavaEnable;
    }

    public Class<? extends IMMessageService> getMessageService() {
        if (messageService == null) {
            Class<IMMessageService> bass = IMMessageService.class;
            try {
                // A missing name or class is caught and printed, leaving the result null; a class
                // that is not an IMMessageService subtype is also ignored.
                String clasName = getStringValue("key_im_service");
                Class name = Class.forName(clasName);
                if (bass.isAssignableFrom(name)) {
                    messageService = name;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return messageService;
    }

    /**
     * 
     * @param channel 推送标识
     * @param smallIcon 小图标
     * @param largeIcon 大图标
     */
    public void setNotifyConfig(String channel, @DrawableRes int smallIcon,
            @DrawableRes int largeIcon) {
        // Passes straight through to the notification manager.
        IMMessageNotifyManager.getInstance().setNotifyConfig(channel, smallIcon, largeIcon);
    }

    /**
     * @param channel 推送标识
     * @param smallIcon 小图标
     * @param largeIcon 大图标
     * @param notifyId 推送标识Id
     */
    public void setNotifyConfig(String channel, @DrawableRes int smallIcon,
            @DrawableRes int largeIcon, int notifyId) {
        IMMessageNotifyManager.getInstance().setNotifyConfig(channel, smallIcon, largeIcon, notifyId);
    }

    public Boolean getNeedShowRead() {
        if (needShowRead == null) {
            // Cached on first read like the RxJava flag; false when never set.
            needShowRead = getBooleanValue("key_need_show_read");
        }
        if (needShowRead == null) {
            needShowRead = false;
        }
        return needShowRead;
    }

    public void setNeedShowRead(Boolean needShowRead) {
        saveValue("key_need_show_read", needShowRead);
        this.needShowRead = needShowRead;
    }

}
