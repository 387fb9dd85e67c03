/*
 * Tinker application delegate. When the base context is attached it installs MultiDex, then
 * configures and installs Tinker through TinkerHelper. It forwards activity lifecycle registration
 * to the real Application.
 */
package com.melritix.app.health.base.tinker;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Default tinker application like
 */

public class SampleApplicationLike extends DefaultApplicationLike {

    public static Application application;

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application,
                tinkerFlags,
                tinkerLoadVerifyFlag,
                applicationStartElapsedTime,
                applicationStartMillisTime,
                tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed right after super and before any Tinker setup, so classes in
        // secondary dex files can be loaded by the calls that follow.
        androidx.multidex.MultiDex.install(base);

        //初始化tinker
        TinkerHelper.setApplicationLike(this);
        TinkerHelper.initCrashProtect();
        TinkerHelper.setUpgradeRetryEnable(true);
        com.tencent.tinker.lib.tinker.TinkerInstaller.setLogIml(new PatchInstallListener());
        // Tinker is installed last, after the helper has this instance, the crash and retry
        // settings and the log implementation.
        TinkerHelper.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
