/*
 * Defines the contract for login state: initialization with or without parameters, the token and
 * account id, the current user, and a login attempt that can be forced.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;

import com.melritix.health.api.modules.user.bean.User;

import java.util.Map;

public interface UserSession {
    void init(Context context);

    void initWithParams(Context context, Map<String, String> paramsMap);

    String getToken();

    String getAccountId();

    User getUser();

    void setUser(User user);

    boolean isLoggedIn();

    boolean tryLogin(Context context, boolean forceLogin);
}
