/*
 * Application class that prepares shared services when the process starts. It hands its context to
 * the base application, then initialises shared preferences, the utility helpers and the image
 * loader. It also registers a user-info callback whose answers are all fixed. The memory callbacks
 * pass system memory pressure on to the image loader.
 */
package com.melritix.app.health.base;

import android.content.Context;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UserInfoCallback;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.Map;

public class DebugApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.setContext(this);
        SPManager.init(this);
        Utils.init(this);
        ImageLoader.init(this);
        // The callback returns a constant app key and channel id, no current user, no interception
        // of visitors and debug mode off. Its user-change, logout, event and app-init handlers do
        // nothing.
        UserInfoManager.setCallback(new UserInfoCallback() {

            @Override
            public void onUserChanged(User user) {

            }

            @Override
            public String getAppKey() {
                return "YOUR_APP_KEY";
            }

            @Override
            public String getChannelId() {
                return "32";
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onEvent(Context context, Map<String, String> map) {

            }

            @Override
            public boolean shouldIntercept(Context mContext, boolean isVisitor) {
                return false;
            }

            @Override
            public void onAppInit(Context context) {

            }

            @Override
            public User getCurrentUser() {
                return null;
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Both memory hooks call super first, then have the image loader drop or trim its memory
        // at the level the system reports.
        ImageLoader.clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoader.trimMemory(level);
    }
}
