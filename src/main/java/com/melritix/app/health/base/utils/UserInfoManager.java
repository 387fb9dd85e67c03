/*
 * Answers who the signed-in user is for the base library. It prefers the session held by
 * UserSessionHolder and asks the host's registered UserInfoCallback only when no session exists.
 * The user id and token are read from whichever user that gives. Login is passed on to the
 * session, and page timings are forwarded to analytics as one event.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;

import com.melritix.health.api.modules.user.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The base library's view of the signed-in user: the app's session (UserSessionHolder) when one
 * is set, else the host's UserInfoCallback.
 */
public class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private static UserInfoCallback callback;
    private final Map<String, Object> statisticsMap = new HashMap<String, Object>();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public static void setCallback(UserInfoCallback userInfoCallback) {
        callback = userInfoCallback;
    }

    public User getUser() {
        UserSession session = UserSessionHolder.getSession();
        if (session != null) {
            return session.getUser();
        }
        return callback == null ? null : callback.getCurrentUser();
    }

    public boolean isLoggedIn() {
        UserSession session = UserSessionHolder.getSession();
        // With a session, its own logged-in flag decides, even if it holds a user; without one,
        // any user the callback returns counts as logged in.
        return session != null ? session.isLoggedIn() : getUser() != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getUserId() {
        User user = getUser();
        return user == null ? null : user.getUserid();
    }

    public String getToken() {
        User user = getUser();
        return user == null ? null : user.getToken();
    }

    public String getUserToken() {
        return getToken();
    }

    public void login(Context context) {
        login(context, null);
    }

    public void login(Context context, Map<String, String> params) {
        UserSession session = UserSessionHolder.getSession();
        // Without a session, login does nothing; the callback is not consulted.
        if (session != null) {
            session.initWithParams(context, params);
        }
    }

    /**
     * The pages the statistics know, by page key (class names): PageStatisticsInfo.PageInfo.
     */
    public Map<String, Object> getStatisticsMap() {
        // The field itself is returned, so callers read and fill the same plain HashMap, with no
        // locking.
        return statisticsMap;
    }

    /**
     * Reports how long a page was shown, with its name, id and tags, to the app's analytics.
     */
    public void recordStatistics(Context context, String pageName, String pageId, String fragmentTag,
                                 String activityTag, String duration) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageName", pageName);
        params.put("pageId", pageId);
        params.put("fragmentTag", fragmentTag);
        params.put("activityTag", activityTag);
        params.put("duration", duration);
        // Each value goes in as given, null included, under the event name page_statistics.
        UmengHelper.reportEventWithParams(context, "page_statistics", params);
    }
}
