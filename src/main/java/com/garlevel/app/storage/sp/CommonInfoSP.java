/*
 * Static wrapper over the app's default SharedPreferences that reads and writes boolean, long and
 * String values by key. Each accessor first rejects a key for which StringUtil.isEmpty is true:
 * setters then write nothing, and getters return a fixed fallback without reading storage. The
 * preferences object is fetched on first use and cached in a static field that all callers share.
 * Boolean writes use commit, which writes synchronously, while long and String writes use apply,
 * which returns before the write reaches disk.
 */
package com.garlevel.app.storage.sp;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garlevel.app.MelritixApplication;
import com.garlevel.app.utils.StringUtil;

public class CommonInfoSP {

    /**
     * Filled by the first getSharedPreferences call and then reused for the rest of the process.
     */
    private static SharedPreferences mSharedPreferences = null;

    public static SharedPreferences getSharedPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(MelritixApplication.getContext());// MODE_PRIVATE
        }
        return mSharedPreferences;
    }

    /**
     * Each call creates a new Editor, so each setter commits or applies only its own single
     * change.
     */
    public static SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }

    /**
     * 设置boolean值
     */
    public static void setBoolean(String key, boolean value) {
        if (isParamValid(key)) {
            getEditor().putBoolean(key, value).commit();
        }
    }

    /**
     * 获取boolean值，默认为false
     * 
     * @param key
     *            参数的key值
     */
    public static boolean getBoolean(String key) {
        return isParamValid(key) ? getSharedPreferences().getBoolean(key, false) : false;
    }

    /**
     * 获取boolean值,默认为true
     * 
     * @param key
     *            参数的key值
     */
    public static boolean getBooleanByDefaultTrue(String key) {
        // An invalid key and a missing entry both give true here.
        return isParamValid(key) ? getSharedPreferences().getBoolean(key, true) : true;
    }

    /**
     * 检查参数的合法性
     * 
     * @param key
     *            参数的key值
     */
    private static boolean isParamValid(String key) {
        return !StringUtil.isEmpty(key);
    }

    /**
     * 获取Long型参数
     * 
     */
    public static long getLong(String key) {
        return isParamValid(key) ? getSharedPreferences().getLong(key, 0) : 0;
    }

    /**
     * An invalid key gives 0, not def; for a valid key, def is widened to long and returned when
     * no entry exists.
     */
    public static long getLong(String key, int def) {
        return !isParamValid(key) ? 0 : getSharedPreferences().getLong(key, def);
    }

    /**
     * 存储Long型数据
     */
    public static void setLong(String key, long value) {
        if (isParamValid(key)) {
            getEditor().putLong(key, value).apply();
        }
    }

    /**
     * 存储String型数据
     * 
     */
    public static void setString(String key, String value) {
        if (isParamValid(key)) {
            getEditor().putString(key, value).apply();
        }
    }

    /**
     * 获取String型数据
     * 
     */
    public static String getString(String key, String def) {
        // An invalid key gives null whatever def is; a valid key with no stored entry gives def.
        return !isParamValid(key) ? null : getSharedPreferences().getString(key, def);
    }

}
