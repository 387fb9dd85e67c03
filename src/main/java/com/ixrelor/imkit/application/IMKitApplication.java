package com.ixrelor.imkit.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The IM kit's hold on the application: its context and what the IM login tells of the device. */
public class IMKitApplication {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** A random id kept for this install. */
    public static String getDeviceUUID() {
        SharedPreferences sp = context.getSharedPreferences("im", Context.MODE_PRIVATE);
        String uuid = sp.getString("key_device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("key_device_uuid", uuid).commit();
        }
        return uuid;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOS() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
