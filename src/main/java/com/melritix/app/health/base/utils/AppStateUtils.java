package com.melritix.app.health.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Tells the state of the app process.
 */
public class AppStateUtils {

    private static volatile boolean exiting;

    /** True once the user has chosen to leave the main screen (until it is created again). */
    public static boolean isExiting() {
        return exiting;
    }

    public static void setExiting(boolean exiting) {
        AppStateUtils.exiting = exiting;
    }

    /** True when this app's process is the one in the foreground. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
