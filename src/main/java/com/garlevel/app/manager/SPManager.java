/*
 * Wraps Android SharedPreferences in two ways. Each static get/set pair first calls
 * getInitialize(), which repoints the shared static handle at the file named by the app_name
 * string, then reads or writes one key, with writes going through commit().
 * getInitialize(fileName) returns a new instance bound to that file, whose methods store
 * Java-serialized objects as Base64 text, read them back, and remove or clear keys on the bound
 * file. Since any getInitialize call overwrites the static fields, the static accessors do not
 * depend on which file an earlier call chose.
 */
package com.garlevel.app.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * @description SharedPreferences工具类,单例模式
 */
public class SPManager {

    /**
     * The instance returned by the most recent getInitialize call. Each instance keeps the
     * preferences handle of the file it was fetched for.
     */
    private static SPManager mSpManager = null;

    /**
     * Every getInitialize call replaces this handle; the static accessors use it right after
     * their own getInitialize call.
     */
    private static SharedPreferences mSharedPreferences = null;

    /**
     * The handle of the file named when this instance was fetched; instance methods act on it.
     */
    private SharedPreferences mFilePreferences = null;

    /**
     * FIRST_INIT_HOME （首次进入首页，首页有些动态显示内容）
     */
    public static String FIRST_INIT_HOME = "first_init_home";
    /**
     * RECREATION_LOCAL_NEW_TAB本地消娱新标签推荐否点击存储
     */
    public static String RECREATION_LOCAL_NEW_TAB = "recreation_local_new_tab";
    /**
     * 版本号 version
     */
    public static String VERSION = "version";
    /**
     * 我的预约是否有新提醒
     */
    public static String MY_BOOKING_HAS_NEW = "my_booking_has_new";
    /**
     * 电影播放记录
     */
    public static String MOVIE_PLAY_RECORD_LIST = "movie_play_record_list";
    /**
     * 电影闪现提示
     */
    public static String MOVIE_DOWNLOAD_NEW = "movie_download_new";
    /**
     * 热点连接列表
     */
    public static String HOT_WIFI_LIST = "hot_wifi_list";
    /**
     * 根据城市和汀级联查询医院总数
     */
    public static String HOSPITAL_TOTAL_SIZE = "hospital_total_size";

    public static String WECLOMEPICURL_KEY = "weclomePicUrl_key";
    /**
     * 放大器上层分页布局
     */
    public static String HOME_CATEGORY_TAG_KEY = "home_category_tag_key";
    /**
     * 放大器 WiFi MAC 地址
     */
    public static String MAC_ADDRESS = "mac_address";
    /**
     * 首页健康搜索默认提示信息
     */
    public static String HEALTH_SEARCH_HINT = "health_search_hint";
    /**
     * 当前定位省份
     */
    public static String CURRENT_PROVINCE = "current_province";
    /**
     * 当前定位城市名
     */
    public static String CURRENT_CITY_NAME = "current_city_name";
    /**
     * 当前定位经度
     */
    public static String CURRENT_CITY_LONGITUDE = "current_city_longitude";

    /**
     * 当前定位纬度
     */
    public static String CURRENT_CITY_LATITUDE = "current_city_latitude";
    /**
     * 注册默认city存储
     */
    public static String REGISTRATION_DEFAULT_CITY_INFO = "registration_default_city_info";

    /**
     * 帖子最新回复时间
     */
    public static String TOPICNEWESTREPLYTIME = "topic_newestreplytime";
    /**
     * wifi列表帖子最新回复时间
     */
    public static String TOPICLISTNEWESTREPLYTIME = "topiclist_newestreplytime";
    /**
     * 健康资讯标签展示状态
     */
    public static String HEALTH_INFORMATION_LABEL_LIST = "health_information_label_list";
    /**
     * WiFi加速页面,首次初始化时的手势
     */
    public static String FIRST_INIT_WIFI_ANIM = "first_init_wifi_anim";
    /**
     * 在院服务通知
     */
    public static String IN_HOSPITAL_SERVICE_INFORM = "in_hospital_service_inform";
    /**
     * 在院服务通知2
     */
    public static String IN_HOSPITAL_SERVICE_INFORM2 = "in_hospital_service_inform2";
    /**
     * 在院服务开通
     */
    public static String IN_HOSPITAL_SERVICE_OPEN = "in_hospital_service_open";

    /**
     * WiFi加速界面是否盖有遮盖脸
     */
    public static String PLAY_WIFI_ACTIVITY_DUST = "play_wifi_activity_dust";

    /**
     * 存储用户已使用的有效时间
     */
    public static String THE_FREE_TIME = "the_free_timre";


    //Getting SharedPreferences object using context
    public static SPManager getInitialize() {
        // The file name is the app_name string resource, so all static accessors share that one
        // file; changing the string leaves earlier values behind under the old name.
        return getInitialize(MelritixApplication.getContext().getString(R.string.app_name));
    }

    /**
     * Builds a new instance on every call instead of reusing one, so instances fetched for
     * different files can be held side by side.
     */
    public static SPManager getInitialize(String fileName) {
        mSpManager = new SPManager();
        // The static handle switches to this file for the static accessors; the returned instance
        // keeps its own handle.
        mSharedPreferences = MelritixApplication.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Giving the instance its own copy of the handle keeps saveObject, readObject, remove and
        // clear on this file even after the static handle moves.
        mSpManager.mFilePreferences = mSharedPreferences;
        return mSpManager;
    }

    /**
     * Key names are the literal strings persisted on the device; editing a literal loses access to
     * values already saved under the old one.
     */
    public static final String KEY_EVERYDAYNOTIFYSWITCH = "everydaynotifyswitch";

    /**
     * 设置每日推送开关状态
     *
     * @param everyDayNotifyswitch 1 开，0 关
     */
    public static void setEveryDayNotifySwitch(String everyDayNotifyswitch) {
        // Re-initializing here pins the write to the default file. It also leaves the shared
        // static handle pointing there.
        SPManager.getInitialize();
        // commit() writes to disk before returning, so the call blocks the calling thread until
        // the file is written.
        mSharedPreferences.edit().putString(KEY_EVERYDAYNOTIFYSWITCH, everyDayNotifyswitch).commit();
    }

    /**
     * 判断每日推送开关状态
     *
     * @return 1 开，0 关
     */
    public static String getEveryDayNotifySwitch() {
        SPManager.getInitialize();
        // Returns "0" (off) when the switch was never saved or the file was cleared.
        return mSharedPreferences.getString(KEY_EVERYDAYNOTIFYSWITCH, "0");
    }

    public static final String KEY_SYFWSWITCH = "syfwswitch";

    /**
     * 设置是否开通放大器商用服务
     *
     * @param syfwSwitch, 1 开通，0 非开通
     */
    public static void setSyfwSwitch(String syfwSwitch) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putString(KEY_SYFWSWITCH, syfwSwitch).commit();
    }

    /**
     * 获取是否开通放大器商用服务
     *
     * @return 1 开，0 关
     */
    public static String getSyfwSwitch() {
        SPManager.getInitialize();
        // Defaults to "0", so the service reads as not enabled until setSyfwSwitch stores another
        // value.
        return mSharedPreferences.getString(KEY_SYFWSWITCH, "0");
    }

    public static final String KEY_MAINPOPHINT = "newmainpophint";

    public static void setMainPopHint(boolean mainpophint) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putBoolean(KEY_MAINPOPHINT, mainpophint).commit();
    }

    public static boolean getMainPopHint() {
        SPManager.getInitialize();
        // The boolean flags in this class all default to false when absent, so a read before any
        // set returns false.
        return mSharedPreferences.getBoolean(KEY_MAINPOPHINT, false);
    }

    public static final String KEY_SIGN = "sign";

    public static void setSign(boolean sign) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putBoolean(KEY_SIGN, sign).commit();
    }

    public static boolean getSign() {
        SPManager.getInitialize();
        return mSharedPreferences.getBoolean(KEY_SIGN, false);
    }

    public static final String KEY_FIRSTENTERAPP = "firstEnterApp";

    public static void setFirstEnterApp(boolean firstEnterApp) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putBoolean(KEY_FIRSTENTERAPP, firstEnterApp).commit();
    }

    public static boolean getFirstEnterApp() {
        SPManager.getInitialize();
        // A false result cannot tell a stored false apart from a key that was never written.
        return mSharedPreferences.getBoolean(KEY_FIRSTENTERAPP, false);
    }

    public static final String KEY_FIRSTEXITAPP = "firsteExitApp";

    public static void setFirstExitApp(boolean firstEnterApp) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putBoolean(KEY_FIRSTEXITAPP, firstEnterApp).commit();
    }

    public static boolean getFirstExitApp() {
        SPManager.getInitialize();
        return mSharedPreferences.getBoolean(KEY_FIRSTEXITAPP, false);
    }

    public static final String KEY_FIRSTENTERABOUTSPEED = "firstEnterAboutSpeed";

    public static void setFirstEnterAboutSpeed(boolean firstEnterAboutSpeed) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putBoolean(KEY_FIRSTENTERABOUTSPEED, firstEnterAboutSpeed).commit();
    }

    public static boolean getFirstEnterAboutSpeed() {
        SPManager.getInitialize();
        return mSharedPreferences.getBoolean(KEY_FIRSTENTERABOUTSPEED, false);
    }


    /**
     * 在院服务开通
     */
    public static void setInHospitalServiceOpen(String open) {
        // Stored as a string flag in the default file; any string is accepted, and
        // getInHospitalServiceOpen falls back to "0" when none is stored.
        SPManager.getInitialize();
        mSharedPreferences.edit().putString(IN_HOSPITAL_SERVICE_OPEN, open).commit();
    }

    public static String getInHospitalServiceOpen() {
        SPManager.getInitialize();
        return mSharedPreferences.getString(IN_HOSPITAL_SERVICE_OPEN, "0");
    }

    /**
     * 在院服务通知
     */
    public static void setInHospitalServiceInform(long timestamp) {
        SPManager.getInitialize();
        // The long is stored unchanged; the getter's 0 default means 0 also stands for never
        // saved.
        mSharedPreferences.edit().putLong(IN_HOSPITAL_SERVICE_INFORM, timestamp).commit();
    }

    public static long getInHospitalServiceInform() {
        SPManager.getInitialize();
        return mSharedPreferences.getLong(IN_HOSPITAL_SERVICE_INFORM, 0);
    }

    /**
     * 在院服务通知2
     */
    public static void setInHospitalServiceInform2(long timestamp) {
        SPManager.getInitialize();
        // Uses its own key, so this value and the first in-hospital inform value are saved and
        // read independently.
        mSharedPreferences.edit().putLong(IN_HOSPITAL_SERVICE_INFORM2, timestamp).commit();
    }

    public static long getInHospitalServiceInform2() {
        SPManager.getInitialize();
        return mSharedPreferences.getLong(IN_HOSPITAL_SERVICE_INFORM2, 0);
    }

    /**
     * WiFi加速界面遮盖状态
     */
    public static void setPlayWifiActivityDust(String is) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putString(PLAY_WIFI_ACTIVITY_DUST, is).commit();
    }

    public static String getPlayWifiActivityDust() {
        SPManager.getInitialize();
        // Returns "0" when nothing was saved, matching the other string switches here.
        return mSharedPreferences.getString(PLAY_WIFI_ACTIVITY_DUST, "0");
    }



    /**
     * 用户已使用时间
     */
    public static void setFreeTime(long time){
        // Stores the value as given; nothing here clamps or checks it, so a negative time is saved
        // and returned unchanged.
        SPManager.getInitialize();
        mSharedPreferences.edit().putLong(THE_FREE_TIME,time).commit();
    }

    public static long getFreeTime(){
        SPManager.getInitialize();
        // Returns 0 until setFreeTime has run on the default file.
        return mSharedPreferences.getLong(THE_FREE_TIME, 0);
    }

    /**
     * Returns the handle of the file this instance was fetched for; a later getInitialize call
     * does not change it.
     */
    public SharedPreferences getSharedPreferences() {
        // An instance made with new SPManager() instead of getInitialize has a null handle here,
        // and its instance methods then throw NullPointerException.
        return mFilePreferences;
    }

    /**
     * Java-serializes object, Base64-encodes the bytes and stores the text under prefsName in this
     * instance's file. The object graph must be Serializable; otherwise writeObject throws
     * NotSerializableException, an IOException that is only printed, and any older value under
     * prefsName stays.
     */
    public void saveObject(String prefsName, Object object) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // A null object is still written as a serialized null, so a later readObject returns
            // null rather than its default.
            oos.writeObject(object);

            // Base64 output is ASCII only, so building a String with the default charset keeps
            // every byte, and readObject's getBytes() turns it back.
            String objectString = new String(Base64.encodeBase64(baos
                    .toByteArray()));

            // The write happens only after serialization succeeded, so a failure part-way never
            // stores a partial value.
            mFilePreferences.edit().putString(prefsName, objectString).commit();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so closing it before the
            // ObjectOutputStream loses nothing.
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses saveObject: reads the Base64 text from this instance's file, decodes it and
     * deserializes it. defaultObject is used only when decoding yields no bytes; every caught
     * exception leaves object null, so errors return null even when a default was given.
     */
    public Object readObject(String prefsName, Object defaultObject) {
        ByteArrayInputStream bais = null;
        ObjectInputStream bis = null;
        Object object = null;

        try {
            String objectString = mFilePreferences.getString(prefsName, "");
            // Text that is not valid Base64 can still decode to some bytes; the ObjectInputStream
            // constructor then rejects the bad stream header with StreamCorruptedException, and
            // null is returned.
            byte[] productBuffer = Base64.decodeBase64(objectString.getBytes());

            if (productBuffer != null && productBuffer.length > 0) {
                bais = new ByteArrayInputStream(
                        productBuffer);
                bis = new ObjectInputStream(bais);
                // The stored class must still be loadable and compatible: a removed class gives
                // ClassNotFoundException, and a changed one can give InvalidClassException, an
                // IOException; both end in null.
                object = bis.readObject();
            } else {
                // nothing stored: fall back to the default
                object = defaultObject;
            }
        } catch (EOFException e) {
            // truncated data: return null
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    /**
     * With a null default, a missing key, a stored null and a failed read all return null.
     */
    public Object readObject(String prefsName) {
        return readObject(prefsName, null);
    }

    public void remove(String prefsName) {
        // Acts on the file this instance was fetched for.
        mFilePreferences.edit().remove(prefsName).commit();
    }

    /**
     * Wipes every key in this instance's file; when bound to the default file, that includes every
     * value the static accessors keep.
     */
    public void clear() {
        mFilePreferences.edit().clear().commit();
    }

}
