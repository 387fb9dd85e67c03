package com.melritix.app.health.base.utils;

import android.content.Context;

import com.melritix.health.api.modules.user.bean.User;

import java.util.Map;

/**
 * What a host application hands UserInfoManager: its current user, keys and the hooks it wants
 * called.
 */
public interface UserInfoCallback {
    void onUserChanged(User user);

    String getAppKey();

    String getChannelId();

    void onLogout();

    void onEvent(Context context, Map<String, String> map);

    boolean shouldIntercept(Context context, boolean isVisitor);

    void onAppInit(Context context);

    User getCurrentUser();

    boolean isDebugMode();
}
