/*
 * Answers each request with a value taken from DeviceInfo, DeviceUtils, the user session,
 * Android's Build, resources and ActivityManager, or the public-IP lookup. Several names answer
 * alike: getClientId and getUuid return the device id, and three IP methods share requestIp. The
 * public IP is kept in SPManager under NETWORK_IP, so refresh must follow a network change for the
 * next request to ask again.
 */
package com.melritix.app.health.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.melritix.health.api.CustomListener;

import java.util.List;

/**
 * The app and device facts that requests and ad calls send (version, model, device id, IP).
 */
public class AppInfo {

    public static String getAppVersion() {
        return DeviceInfo.getAppVersion();
    }

    /**
     * Reads versionName from the PackageManager for the given context; the no-argument form asks
     * DeviceInfo instead.
     */
    public static String getAppVersion(Context context) {
        return DeviceUtils.versionName(context);
    }

    public static int getVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    public static String getAppId() {
        return DeviceUtils.getContext().getPackageName();
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceUuid();
    }

    public static String getClientId() {
        return getDeviceId();
    }

    public static String getUuid() {
        return getDeviceId();
    }

    public static String getToken() {
        UserSession session = UserSessionHolder.getSession();
        // With no session the token is the empty string.
        return session == null ? "" : session.getToken();
    }

    public static String getModel() {
        return DeviceInfo.getModel();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMacAddress() {
        return DeviceInfo.getMacAddress();
    }

    /**
     * The context is not used; the answer is the same as the no-argument form.
     */
    public static String getMacAddress(Context context) {
        return getMacAddress();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPad(Context context) {
        // Masks out the screen size class and counts large and xlarge layouts as a pad; normal and
        // small screens give false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // No ActivityManager or no process list reads as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process named exactly as the package decides the answer. Processes with a
            // suffixed name do not match, and if none matches the result is false.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String getLocalIp(Context context) {
        return DeviceInfo.getWifiIp(context);
    }

    /** The public IP (cached after the first answer). */
    public static void requestIp(CustomListener<String> listener) {
        DeviceInfo.fetchPublicIp(listener);
    }

    public static void fetchIp(CustomListener<String> listener) {
        requestIp(listener);
    }

    public static void getIpAddress(CustomListener<String> listener) {
        requestIp(listener);
    }

    /** Forgets the cached public IP after the network changed. */
    public static void refresh() {
        com.melritix.app.health.base.manager.SPManager.getInitialize().getSharedPreferences().edit()
                .remove(com.melritix.app.health.base.manager.SPManager.NETWORK_IP).apply();
    }
}
