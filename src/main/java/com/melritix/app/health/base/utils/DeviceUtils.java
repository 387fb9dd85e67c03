/*
 * Nearly every method here forwards to one source (DeviceInfo, WifiConfig, CityUtils,
 * ChannelUtils, PrefsUtils, PhoneInfo or Build). Many are aliases, so differently named callers
 * get the same value. Methods that take no context use BaseApplication's, so they need the
 * application to be set up first. The connection methods read the active network from
 * ConnectivityManager and the Wi-Fi address from WifiManager.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.manager.SPManager;

/**
 * Device, app and network facts for requests. The one device helper: callers of the older
 * DeviceUtil and DeviceUtils2 names are pointed here. "sn" / network id is the serial of the
 * hospital Wi-Fi access point (WifiConfig), DEFAULT_ID when the phone is on no such network.
 */
public class DeviceUtils {

    /**
     * The serial WifiConfig reports when no hospital access point is known; isValidId rejects it
     * along with empty values.
     */
    public static final String DEFAULT_ID = WifiConfig.DEFAULT_SN;

    /**
     * Preferences key for the push registration id saved by setJPushid and read by getJPushid.
     */
    private static final String KEY_JPUSH_ID = "device_jpush_id";

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceUuid();
    }

    public static String getDeviceid() {
        return getDeviceId();
    }

    public static String getUuid() {
        return getDeviceId();
    }

    public static String getDeviceCode() {
        return getDeviceId();
    }

    public static String getDeviceToken() {
        return DeviceInfo.getPushRegId();
    }

    public static String getAndroidID() {
        return com.blankj.utilcode.util.DeviceUtils.getAndroidID();
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getTerminalType() {
        // A fixed value: every call gives "1".
        return "1";
    }

    public static String getMacAddress() {
        return DeviceInfo.getMacAddress();
    }

    public static String getMac() {
        return getMacAddress();
    }

    public static String getImei(Context context) {
        return DeviceInfo.getImei();
    }

    public static String getImsi() {
        return PhoneInfo.getInstance().getSubscriberId();
    }

    public static String getVersionName() {
        return DeviceInfo.getAppVersion();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static String versionName(Context context) {
        // Asks the PackageManager for this package's info; a package that cannot be found gives ""
        // instead of an exception.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel() {
        return ChannelUtils.getChannel();
    }

    public static String getAppChannel() {
        return getChannel();
    }

    public static String getJPushid() {
        return PrefsUtils.getString2(KEY_JPUSH_ID, "");
    }

    public static void setJPushid(String id) {
        PrefsUtils.putString2(KEY_JPUSH_ID, id);
    }

    // ---- hospital Wi-Fi access point ----

    public static String getSn() {
        return WifiConfig.getApSn();
    }

    public static String getSerialNumber() {
        return getSn();
    }

    public static String getNetworkId() {
        return getSn();
    }

    public static String getDeviceInfo() {
        return getSn();
    }

    public static String getCurrentValue() {
        return getSn();
    }

    public static boolean isValidId(String sn) {
        // Null, empty or the default serial all mean the phone is on no recognised access point.
        // isMelritixWifi, isAppWifi, isSupported, isMatched and isOwnHotspot all answer with this
        // test.
        return !TextUtils.isEmpty(sn) && !DEFAULT_ID.equals(sn);
    }

    public static boolean isMelritixWifi(String sn) {
        return isValidId(sn);
    }

    public static boolean isAppWifi(String sn) {
        return isValidId(sn);
    }

    public static boolean isSupported(String sn) {
        return isValidId(sn);
    }

    public static boolean isMatched(String sn) {
        return isValidId(sn);
    }

    public static boolean isOwnHotspot() {
        return isValidId(getSn());
    }

    public static String getWifiName() {
        return getSn();
    }

    public static String getWifiSsid() {
        return getSn();
    }

    // ---- connection ----

    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives -1 when there is no ConnectivityManager, no active network, or the network is not
        // connected; otherwise a ConnectivityManager TYPE_ constant such as TYPE_WIFI.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static int getNetType() {
        return getNetworkType();
    }

    public static boolean isWifi(int type) {
        return type == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        // The context is not used; the application context decides.
        return isWifi(getNetworkType());
    }

    public static void refreshNetworkInfo() {
        // Any type other than Wi-Fi, including -1 when offline, is saved as "mobile".
        SPManager.getInitialize().saveObject("netWorkType", isWifi(getNetworkType()) ? "wifi" : "mobile");
    }

    public static String getIpAddress() {
        WifiManager wm = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo info = wm.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        // WifiInfo gives the IPv4 address with its first octet in the low byte, so each shift
        // takes the next octet: 0x0101A8C0 prints as 192.168.1.1. The 0xff mask keeps the sign of
        // the arithmetic shift out, and no connection info gives 0.0.0.0.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    // ---- place ----

    public static String getCityId() {
        return CityUtils.getCityCode();
    }

    public static String getMerchantId() {
        // The merchant id is the channel name.
        return getChannel();
    }

    public static String getLatitude() {
        return CityUtils.getLatitude();
    }

    public static String getLongitude() {
        return CityUtils.getLongitude();
    }

    public static String getLocation() {
        // Longitude comes first, then latitude, joined by a comma, e.g. "118.1,24.5".
        return getLongitude() + "," + getLatitude();
    }
}
