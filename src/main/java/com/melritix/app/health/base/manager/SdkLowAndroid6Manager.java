/*
 * Tells whether the device runs an Android version older than 6.0 (API 23).
 */
package com.melritix.app.health.base.manager;

import android.os.Build;

/**
 * 功能：6.0以下系统的管理
 */
public class SdkLowAndroid6Manager {
    public static boolean isLow6() {
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M);
    }
}
