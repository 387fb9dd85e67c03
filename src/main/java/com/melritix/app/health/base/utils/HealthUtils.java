package com.melritix.app.health.base.utils;

import com.garlevel.app.session.UserManager2;

/**
 * Facts the older hospital Wi-Fi screens send with their requests: the access point the phone is
 * on (its serial, WifiConfig), the located city, the device and the signed-in user.
 */
public class HealthUtils {

    public static String getSsid() {
        return DeviceUtils.getSn();
    }

    public static String getWifiSsid() {
        return DeviceUtils.getWifiSsid();
    }

    public static boolean isSupportedWifi(String sn) {
        return DeviceUtils.isSupported(sn);
    }

    public static boolean isMelritixWifi(String sn) {
        return DeviceUtils.isMelritixWifi(sn);
    }

    public static boolean isWifiConnected() {
        return DeviceUtils.isWifi(DeviceUtils.getNetworkType());
    }

    /**
     * The position the app asks content for: the access point it is on.
     */
    public static String getAppPosition() {
        return getSsid();
    }

    public static String getStationId() {
        return WifiConfig.getStationCode();
    }

    public static String getCityCode() {
        return CityUtils.getCityCode();
    }

    public static String getLocalCityId() {
        return CityUtils.getCityCode();
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    public static String getUserId() {
        return UserManager2.getInstance().getUserId();
    }
}
