/*
 * Debug Application that registers itself as BaseApplication's context, initialises SPManager,
 * Utils and ImageLoader, and then installs a session that never logs in. Its isLoggedIn and
 * tryLogin return false, getUser returns null, the token and account id are fixed strings, and the
 * setters and init methods do nothing. As a result, a BaseNeedLoginActivity whose requiresLogin is
 * true never runs initData from onCreate. The low-memory and trim callbacks are forwarded to
 * ImageLoader.
 */
package com.melritix.app.health.base;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.Utils;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UserSession;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.imageloader.core.ImageLoader;

import java.util.Map;

public class DebugBaseApplication extends MultiDexApplication {

    
    @Override
    public void onCreate() {
        super.onCreate();

        BaseApplication.setContext((Context) this);

        SPManager.init(this);
        Utils.init(this);
        ImageLoader.init(this);


        UserSessionHolder.setSession(new UserSession() {

            @Override
            public void setUser(User user) {

            }

            @Override
            public void init(Context context) {

            }

            @Override
            public void initWithParams(Context context, Map<String, String> params) {

            }

            @Override
            public boolean isLoggedIn() {
                return false;
            }

            @Override
            public boolean tryLogin(Context context, boolean shouldLogin) {
                return false;
            }

            @Override
            public String getToken() {
                return "DEBUG_TOKEN_PLACEHOLDER";
            }

            @Override
            public String getAccountId() {
                // 默认UserId
                return "32";
            }

            @Override
            public User getUser() {
                return null;
            }

        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees ImageLoader's in-memory images when the system reports low memory; onTrimMemory
        // below passes the system's trim level through unchanged.
        ImageLoader.clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ImageLoader.trimMemory(level);
    }

}
