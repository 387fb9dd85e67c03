/*
 * Builds the map of common properties added to every report: device identifiers, Wi-Fi access
 * point, screen size, WebView user agent with derived browser fields, and fixed library tags.
 * Screen size, user agent, browser and browser_version are computed on first use and cached in a
 * private SharedPreferences file. appContext is refreshed from Initializer at the start of each
 * build, so every getter relies on buildCommonParams having set it. The last device id is kept in
 * a static field; when a later build sees a different id, the map gains old_device_id and a
 * mapping event is sent.
 */
package com.melritix.app.statistics.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.melritix.app.deviceid.DeviceIdManager;
import com.melritix.app.deviceid.ImeiUtils;
import com.melritix.app.deviceid.ImsiUtils;
import com.melritix.app.statistics.core.Initializer;
import com.melritix.app.statistics.useragent.UserAgentInfo;
import com.melritix.app.statistics.useragent.UserAgentParser;
import com.melritix.app.statistics.tracking.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 公共参数
 */

public class CommonParams {
    /**
     * Name of the private preferences file that holds the cached screen, user-agent and browser
     * values.
     */
    private static final String SHARE_PREFERENCES_NAME = "hl_data_statistic";
    private static Context appContext;
    /**
     * Opened lazily by getStoredValue or putStoredValue, whichever runs first, and reused after
     * that.
     */
    private static SharedPreferences preferences;
    private static String stationId;
    private static String serialNumber;
    /**
     * The device id put into the previous map; it is compared with the next id to detect a change.
     */
    private static String deviceId; // 设备号

    private static String getDeviceId() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    private static String getMacAddress() {
        return AppInfo.getMacAddress(appContext);
    }

    private static String getStationId() {
        return stationId;
    }

    private static String getSerialNumber() {
        return serialNumber;
    }

    private static String getApMac() {
        // Without fine location permission this returns null, so ap_mac maps to null. With
        // permission it returns the connected BSSID, or "" when there is no connection info.
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? "" : info.getBSSID();
    }

    private static String getScreenWidth() {
        // The empty default from getStoredValue counts as a miss. Example: the first call measures
        // the width and stores "1080", and later calls return "1080" without measuring.
        String width = getStoredValue("screen_width");
        if (!TextUtils.isEmpty(width)) {
            return width;
        }
        width = String.valueOf(AppInfo.getScreenWidth(appContext));
        putStoredValue("screen_width", width);
        return width;
    }

    private static String getScreenHeight() {
        String height = getStoredValue("screen_height");
        if (!TextUtils.isEmpty(height)) {
            return height;
        }
        height = String.valueOf(AppInfo.getScreenHeight(appContext));
        putStoredValue("screen_height", height);
        return height;
    }

    private static String getBrowser() {
        String browser = null;
        String key = "browser";
        String storedValue = getStoredValue(key);
        if (!TextUtils.isEmpty(storedValue)) {
            return storedValue;
        }
        // On a cache miss the browser is derived from the cached or freshly read user agent. If
        // the parser returns null, putString with null removes the key, so the next build parses
        // again.
        String ua = getUserAgent();
        UserAgentParser parser = new UserAgentParser();
        browser = parser.getBrowser(ua);
        putStoredValue(key, browser);
        return browser;
    }

    private static String getUserAgent() {
        String ua;
        String key = "ua";
        String storedValue = getStoredValue(key);
        if (!TextUtils.isEmpty(storedValue)) {
            return storedValue;
        }
        // A WebView is created only on a cache miss, to read the platform's default user-agent
        // string.
        ua = new WebView(appContext).getSettings().getUserAgentString();
        putStoredValue(key, ua);
        return ua;
    }

    private static String getBrowserVersion() {
        String version = null;
        String key = "browser_version";
        version = getStoredValue(key);
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        version = getUserAgent();
        UserAgentParser parser = new UserAgentParser();
        // The value cached and reported as browser_version is the parsed engine field of
        // UserAgentInfo.
        UserAgentInfo info = parser.parse(version);
        version = info.getEngine();
        putStoredValue(key, version);
        return version;
    }

    private static String getImei() {
        return ImeiUtils.getImei(appContext);
    }

    private static String getImsi() {
        return ImsiUtils.getImsi(appContext);
    }

    private static String getLibName() {
        return "Android";
    }

    private static String getLibVersion() {
        return "V1.0";
    }

    /**
     * 从文件内获取一个存储的值
     *
     * @param key
     * @return 存储的值
     */
    private static String getStoredValue(String key) {
        // getStoredValue and putStoredValue share the same lazily opened preferences instance.
        if (preferences == null) {
            preferences = appContext.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        return preferences.getString(key, "");
    }

    /**
     * 把值存储在文件内部
     *
     * @param key
     * @param value
     */
    private static void putStoredValue(String key, String value) {
        if (preferences == null) {
            preferences = appContext.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        }
        // apply() writes to disk in the background; the new value is readable from this
        // preferences instance at once.
        preferences.edit().putString(key, value).apply();
    }

    public static Map<String, String> buildCommonParams() {
        // Reassigned on every build. It is null if no Builder was created, and the getters then
        // dereference null. Reporter's callers catch the resulting exception.
        appContext = Initializer.getApplication();
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("mac", getMacAddress()); // 设备的mac地址
        commonParams.put("station_id", getStationId());
        commonParams.put("sn", getSerialNumber());
        commonParams.put("ap_mac", getApMac()); // ap mac

        commonParams.put("screen_width", getScreenWidth());
        commonParams.put("screen_height", getScreenHeight());
        commonParams.put("browser", getBrowser());
        // Called after getBrowser, so on a first build the user agent is already cached here.
        commonParams.put("ua", getUserAgent());
        commonParams.put("browser_version", getBrowserVersion()); // 浏览器版本
        commonParams.put("lib", getLibName());
        commonParams.put("lib_version", getLibVersion());
        commonParams.put("imei", getImei());
        commonParams.put("imsi", getImsi());
        String oldDeviceId = null;
        // The previous id counts only if it is non-empty. The first build in a process has none,
        // so it never produces a mapping.
        if (!TextUtils.isEmpty(deviceId)) {
            oldDeviceId = deviceId;
        }
        deviceId = getDeviceId();
        commonParams.put("device_id", deviceId); // 设备号

        // Example: previous "A", now "B". The map gains old_device_id "A" and is sent as
        // technique_device_idmapping before being returned, so the caller's report also carries
        // old_device_id.
        if (!TextUtils.isEmpty(oldDeviceId) && !oldDeviceId.equals(deviceId)) {
            commonParams.put("old_device_id", oldDeviceId); // 新旧设备号映射
            Tracker.sendEvent("technique_device_idmapping", commonParams);
        }
        return commonParams;
    }

}
