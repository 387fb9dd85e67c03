/*
 * Keeps app settings in Android SharedPreferences through one shared instance: init stores the
 * Context, and getInitialize opens a preferences file by name (SP_KEY by default) into a static
 * field that every instance method and static helper then uses. Objects are stored by
 * Java-serializing them, Base64-encoding the bytes and saving the text under a key. readObject
 * reverses this and falls back to a default when the value is absent or unreadable. The string
 * constants are the keys callers pass, and the static getters and setters wrap the few keys that
 * have a fixed type. init must run before any getInitialize call.
 */
package com.melritix.app.health.base.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SPManager {
    /**
     * Name of the preferences file opened by getInitialize() with no argument, and so by every
     * static helper below.
     */
    public static final String SP_KEY = "Pedometer";

    public static String VERSION = "version";

    public static String CURRENT_CITY_NAME = "current_city_name";
    public static String CURRENT_CITY_LONGITUDE = "current_city_longitude";
    public static String CURRENT_CITY_LATITUDE = "current_city_latitude";
    public static String CURRENT_PROVINCE = "current_province";


    public static String KEY_UMENG_PUSH_ID = "key_umeng_push_id";

    public static String KEY_IMEI_CACHE = "key_imei_cache";

    public static String KEY_MACADDRESS_CACHE = "key_macaddress_cache";

    public static String NETWORK_IP = "network_ip";

    public static final String KEY_EXAMINATION_LAST_ASK_WHETHTER_SWITCH_CITY = "key_examination_last_ask_whether_switch_city";

    public static String KEY_LAST_CLEAR_VOLLEY_CACHE_TIME = "key_last_clear_volley_cache_time";
    public static String DOWNLOAD_AD_SET = "download_ad_set";
    public static String DOWNLOAD_CPA_AD_LIST = "download_cpa_ad_list";

    //本地存储的用户附加信息
    public static final String KEY_LOCAL_USER_EXTRA_INFO="key_local_user_extra_info";

    //平台余额
    public static final String KEY_WELFARE_BALANCE="key_welfare_balance";

    //签到标志
    public static final String KEY_SIGN="sign";
    /** 首页: 点击过的热点WiFi / 点击过的只展示一次的悬浮活动 */
    public static final String HOT_WIFI_LIST = "hot_wifi_list";
    public static final String HOME_SUSPEND_ACTIVITY_KEY = "home_suspend_activity_key";
    /** The department last picked (DepartmentDoctorActivity keeps its picker's choice under the same key). */
    public static final String NEARBY_DEPARTMENT = "select_department";

    public static String EVERYDAY_FIRST_LEAVE = "everyday_first_leave";
    public static String EVERYDAY_FIRST_VISIT_PEDOMETER = "everyday_first_visit_pedometer";
    public static final String KEY_EVERYDAYNOTIFYSWITCH = "everydaynotifyswitch";

    /**
     * 判断是第一次进入计步器后再离开
     */
    public static String IS_FIRST_LEAVE_APP = "is_first_leave_app";
    public static String NEW_USER_OF_PEDOMETER = "new_user_of_pedometer";

    public static String SHOW_WELFARE_BADGER = "show_welfare_badger";
    public static String SHOW_PEDOMETER_BADGER = "show_pedometer_badger";

    public static String INFORMATION_LABEL_LIST = "information_label_list";
    public static String HEALTH_WAR_LABEL_LIST = "health_war_label_list";
    public static String HEALTH_SERVICE_LABEL_LIST ="health_service_label_list";
    // mutual-help Q&A: its label tabs, the ask screen's topics, the one-time reward prompt
    public static String HEALTH_MUTUAL_HELP_LABEL_LIST = "health_mutual_help_label_list";
    public static String QUESTION_TAG_KEY = "question_tag_key";
    public static String MUTUAL_HELP_REWARD_MASK_LAYER_KEY = "mutual_help_reward_mask_layer_key";

    public static String MOVIE_DOWNLOAD_NEW = "movie_download_new";

    public static String HOME_CURRENT_TAB_POSITION = "home_current_tab_position";

    public static String RECREATION_LOCAL_NEW_TAB = "recreation_local_new_tab";

    // the older mine screen: a new booking to show
    public static String MY_BOOKING_HAS_NEW = "my_booking_has_new";

    /** 电视直播: 今天已看的分钟数, 记录它的日期, 订阅提示是否已显示 */
    public static String LIVE_TELEVISION_BROADCAST_TIME = "live_television_broadcast_time";
    public static String LIVE_TELEVISION_TO_SAVE_TIME = "live_television_to_save_time";
    public static String LIVE_TELEVISION_SUBSCRIBE_TOAST = "live_television_subscribe_toast";

    public static String INIT_PUSH_TAG = "init_push_tag";

    public static String HEALTH_SEARCH_HINT ="health_search_hint";

    public static String INTRODUCE_VERSION="introduce_version";

    public static String PLAY_WIFI_ACTIVITY_DUST="play_wifi_activity_dust";

    //APP福利领取天数计算，判断该用户是否签到
    public static final String KEY_LAST_WELFARE_CHECKIN_TIME="key_last_welfare_check_in_time";

    public static final String KEY_LAST_SAVED_HEART_RATE_VALUE="key_last_saved_heart_rate_value";
    public static final String KEY_LAST_SAVED_TEMPERATURE_VALUE="key_last_saved_temperature_value";
    public static final String KEY_LAST_SAVED_LOW_PRESSURE_VALUE="key_last_saved_low_pressure_value";
    public static final String KEY_LAST_SAVED_HIGH_PRESSURE_VALUE="key_last_saved_high_pressure_value";
    public static final String KEY_LAST_SAVED_SLEEP_START_VALUE="key_last_saved_sleep_start_value";
    public static final String KEY_LAST_SAVED_SLEEP_END_VALUE="key_last_saved_sleep_end_value";
    public static final String KEY_LAST_SAVE_WEIGHT_VALUE="key_last_save_weight_value";

    //定位缓存
    public static final String KEY_LOCATION_CACHE="key_examination_location";

    //大健康是否开通服务,0,1
    public static String IN_HOSPITAL_SERVICE_OPEN="in_hospital_service_open";

    /**
     * Set only by init; getInitialize dereferences it, so calling getInitialize before init throws
     * a NullPointerException.
     */
    private static Context mContext;
    /**
     * One binding for the whole process: each getInitialize call replaces it, so every SPManager
     * reference reads and writes whichever file was opened last.
     */
    private static SharedPreferences mSharedPreferences;
    private static SPManager mSpManager;

    /**
     * Creates the single instance on first use but reopens the preferences file on every call; for
     * example getInitialize("a") followed by getInitialize() leaves both returned references
     * pointing at the SP_KEY file, because they are the same object.
     */
    public static SPManager getInitialize(String name) {
        if (mSpManager == null) {
            mSpManager = new SPManager();
        }
        mSharedPreferences = mContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return mSpManager;
    }

    public static SPManager getInitialize() {
        return getInitialize(SP_KEY);
    }

    /**
     * 初始化操作
     */
    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Writes value as a Base64 string with commit, which finishes the disk write before returning.
     * value and everything it refers to must be Serializable; otherwise writeObject throws an
     * IOException that is only printed, and the key keeps its old value.
     */
    public void saveObject(String key, Object value) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            // Base64.DEFAULT output is ASCII with line breaks, which Base64.decode in readObject
            // accepts, so the default charset used by new String does not alter it.
            String objStr = new String(Base64.encode(bos.toByteArray(),
                    Base64.DEFAULT));
            mSharedPreferences.edit().putString(key, objStr).commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null)
                    bos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    //使用apply不会阻塞
    public void saveObjectApply(String key, Object value) {
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            String objStr = new String(Base64.encode(bos.toByteArray(),
                    Base64.DEFAULT));
            mSharedPreferences.edit().putString(key, objStr).apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null)
                    bos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns null when nothing is stored under key or the stored value cannot be decoded.
     */
    public Object readObject(String key) {
        return readObject(key, null);
    }

    /**
     * Commits synchronously, on the file getInitialize last opened.
     */
    public void remove(String key) {
        mSharedPreferences.edit().remove(key).commit();
    }

    public Object readObject(String key, Object defaultObj) {
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            // A missing key reads as "", which decodes to an empty array and returns defaultObj.
            // Text that is not valid Base64 makes decode throw IllegalArgumentException, which is
            // caught below and gives the same result.
            byte[] base64 = Base64.decode(mSharedPreferences
                    .getString(key, "").getBytes(), Base64.DEFAULT);

            if (base64 != null && base64.length > 0) {
                bis = new ByteArrayInputStream(base64);
                ois = new ObjectInputStream(bis);
                // The stored object's class must still be loadable; if it is not,
                // ClassNotFoundException is caught and defaultObj is returned.
                return ois.readObject();
            } else
                return defaultObj;
        } catch (EOFException e) {
            // truncated data is ignored silently
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null)
                    bis.close();
                if (ois != null)
                    ois.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after one of the caught exceptions, so every decoding failure yields
        // defaultObj.
        return defaultObj;
    }

    /**
     * Removes every key from the currently bound file, not only the keys declared here.
     */
    public void clear() {
        mSharedPreferences.edit().clear().commit();
    }

    /**
     * Gives direct access for types without a helper; the object returned is the one bound at call
     * time and does not follow later getInitialize calls.
     */
    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }


    /**
     * 是否签到成功
     */
    public static boolean getSign(){
        // Rebinding to SP_KEY first means the static helpers always use the default file, and they
        // also switch any instance obtained with another name back to it.
        SPManager.getInitialize();
        return mSharedPreferences.getBoolean(KEY_SIGN,false);
    }

    /**
     * 设置签到标志
     */
    public static void setSign(boolean b){
        SPManager.getInitialize();
        mSharedPreferences.edit().putBoolean(KEY_SIGN,b).commit();
    }


    public static void setPlayWifiActivityDust(String value){
        SPManager.getInitialize();
        mSharedPreferences.edit().putString(PLAY_WIFI_ACTIVITY_DUST,value).commit();
    }

    /**
     * The switch is kept as a string, so callers compare text rather than a boolean.
     */
    public static void setEveryDayNotifySwitch(String value){
        SPManager.getInitialize();
        mSharedPreferences.edit().putString(KEY_EVERYDAYNOTIFYSWITCH,value).commit();
    }

    public static String getEveryDayNotifySwitch(String defaultValue){
        SPManager.getInitialize();
        return mSharedPreferences.getString(KEY_EVERYDAYNOTIFYSWITCH,defaultValue);
    }

    /**
     * 是否开通大健康服务
     */
    public static String getInHospitalServiceOpen() {
        SPManager.getInitialize();
        // Defaults to "0" when the flag was never stored.
        return mSharedPreferences.getString(IN_HOSPITAL_SERVICE_OPEN, "0");
    }

    /**
     * Stores value as a long under any key the caller gives, committing synchronously; value comes
     * before key in the parameter list.
     */
    public static void setLiveTelevision(long value, String key) {
        SPManager.getInitialize();
        mSharedPreferences.edit().putLong(key, value).commit();
    }

    /** 0 when the value has never been stored. */
    public static long getLiveTelevision(String key) {
        SPManager.getInitialize();
        return mSharedPreferences.getLong(key, 0L);
    }
}
