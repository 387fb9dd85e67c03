/*
 * Holds the Application for the statistics layer and starts the MAN analytics SDK through Builder.
 * Builder's constructor publishes the Application for CommonParams and Reporter to read. start()
 * configures and initializes the SDK, sets channel and app version, initializes DeviceIdManager,
 * and then registers activity callbacks. Those callbacks report app_start at once, push page
 * properties on each activity creation, and report app_activate when a resume follows a stop that
 * found the app in the background.
 */
package com.melritix.app.statistics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.melritix.app.deviceid.DeviceIdManager;
import com.melritix.app.statistics.device.AppInfo;
import com.melritix.app.statistics.tracking.LifecycleTracker;
import com.melritix.app.statistics.tracking.Reporter;

public class Initializer {

    /**
     * Set by the Builder constructor, so getApplication returns null until a Builder has been
     * created, even if start() is never called.
     */
    private static Application application;
    // 调试模式下上报时弹出 Toast
    public static boolean debugMode = false;

    /**
     * Starts true, so the first resume after launch does not report app_activate; only
     * onActivityStopped can turn it false.
     */
    private static boolean appInForeground = true;

    /**
     * Set the key, secret and channel, then call start(). Each call to start() registers another
     * set of callbacks and reports another app_start.
     */
    public static class Builder {
        private Application application;
        private String channel;
        private String appKey;
        private String appSecret;

        /**
         * When true, start() turns on SDK debugging and turns off the SDK crash reporter before
         * init.
         */
        private boolean debugEnabled;//MAN SDK 调试开关

        public Builder(Application application) {
            this.application = application;
            // Writes the outer static field, so reporting code can reach the Application before
            // start() runs.
            Initializer.application = application;
        }

        private void registerLifecycleCallbacks(Application application) {
            // app_start is reported while start() runs, after SDK and device id init, not when the
            // first activity appears.
            LifecycleTracker.trackAppStart(application);//生命周期
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Called with a null page name, so only the common parameters are pushed as
                    // current page properties.
                    Reporter.trackPage(null);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Example: Home is pressed, a stop finds the app in the background and sets
                    // false; on return the resume reports app_activate and resets to true.
                    if (!appInForeground) {
                        LifecycleTracker.trackAppActivate(activity);//生命周期
                        appInForeground = true;
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Re-evaluated on every stop. Whatever AppInfo reports at that moment decides
                    // whether the next resume counts as an activation.
                    appInForeground = AppInfo.isAppInForeground(activity.getApplication());
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });

        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setChannel2(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * 开始初始化统计
         */
        public void start() {
            // A null Application makes start() a no-op: no SDK init and no callbacks.
            if (application == null) {
                return;
            }
            MANService manService = MANServiceProvider.getService();

            // Debug settings are applied before init.
            if (debugEnabled) {
                manService.getMANAnalytics().turnOnDebug();//开启调试
                manService.getMANAnalytics().turnOffCrashReporter();//关闭异常捕获
            }
            // Credentials are used only when both key and secret are non-empty; otherwise the SDK
            // is initialized without them.
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret)) {
                manService.getMANAnalytics().init(application, application.getApplicationContext(), appKey, appSecret);//初始化
            } else {
                manService.getMANAnalytics().init(application, application.getApplicationContext());
            }
            // The channel is passed as given and is null if setChannel2 was never called.
            manService.getMANAnalytics().setChannel(channel);//添加渠道
            manService.getMANAnalytics().setAppVersion(AppInfo.getAppVersion(application));//所有请求中添加appversion

            // 初始化DeviceId
            DeviceIdManager.getInstance().init(application);

            // Registered last, so the app_start this triggers is sent after the SDK and
            // DeviceIdManager are initialized.
            registerLifecycleCallbacks(application);
        }
    }

    public static Application getApplication() {
        return application;
    }

}
