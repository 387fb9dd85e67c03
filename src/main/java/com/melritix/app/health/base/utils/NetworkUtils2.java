package com.melritix.app.health.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a usable network connection.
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
            try {
                return conn.getResponseCode() == java.net.HttpURLConnection.HTTP_OK;
            } finally {
                conn.disconnect();
            }
        } catch (java.io.IOException e) {
            return false;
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
