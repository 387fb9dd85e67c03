package com.melritix.app.health.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells whether the device has a usable network connection, and of which kind.
 */
public class NetworkUtils2 {

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether a GET of the address answers 200.
     */
    public static boolean isUrlHttp200(String url) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            try {
                return conn.getResponseCode() == java.net.HttpURLConnection.HTTP_OK;
            } finally {
                conn.disconnect();
            }
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The kind of the active network as the ad requests name it: "wifi", "2g", "3g", "4g", or "" when none or unknown. */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "";
            default:
                return "3g";
        }
    }

    /** The same as a number: 1 wifi, 2 2g, 3 3g, 4 4g, 0 none or unknown. */
    public static int getConnectType(Context context) {
        switch (getNetworkType(context)) {
            case "wifi":
                return 1;
            case "2g":
                return 2;
            case "3g":
                return 3;
            case "4g":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * The speed of the current Wi-Fi link in KB per second, 0 when there is no Wi-Fi link (the download
     * time estimates then read "forever").
     */
    public static int getCurrentSpeed() {
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) com.melritix.app.health.base.BaseApplication.getContext()
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int mbps = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getLinkSpeed();
        return Math.max(0, mbps) * 1024 / 8;
    }

    /** The hospital Wi-Fi box's speed: the phone reaches it over the same Wi-Fi link. */
    public static int getBoxSpeed() {
        return getCurrentSpeed();
    }
}
