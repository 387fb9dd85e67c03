/*
 * Builds the parameters of each IM server request and hands them to the shared MTServerTalker,
 * together with a task name, a URL under the IM host's /launchr root, POST and false. Every call
 * but login starts from user(), which adds the app name, token and uid held by IMUtil. Login
 * instead sends the credentials and device fields it is given. Results come back through the
 * listener passed in. Some calls share a task name: both history loads use task_historymessage,
 * and both bookmark calls use task_url_bookmark. A listener therefore cannot tell these apart by
 * the name alone.
 */
package com.ixrelor.imkit.api;

import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.network.MTServerTalker;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.util.IMUtil;

import java.util.List;
import java.util.Map;

// Written from its callers (the IM kit's own class, missing from the tree).
/**
 * The IM server's HTTP calls (login, logout, unread sessions, a session's info and history, read marks,
 * bookmarks, resend), in the style of GroupApi: each identifies the app and the user and names its task.
 */
public class IMNewApi {

    /**
     * Eager singleton; the constructor is private, so getInstance is the only way to reach it.
     */
    private static final IMNewApi instance = new IMNewApi();

    /**
     * Taken when the instance is built, so every call goes through the one talker.
     */
    protected MTServerTalker mServerTalker = MTServerTalker.getInstance();

    public static IMNewApi getInstance() {
        return instance;
    }

    private IMNewApi() {
    }

    /**
     * The host is read from IMUtil on each call, so a changed IM host applies to the next request.
     * For example, host H and path /api/login give H/launchr/api/login.
     */
    private static String url(String path) {
        return IMUtil.getInstance().getIMHTTPIP() + "/launchr" + path;
    }

    /**
     * Builds a new parameter set per call, so the extras one request adds never reach another.
     */
    private static MTHttpParameters user() {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", IMUtil.getInstance().getAppName());
        params.setParameter("userToken", IMUtil.getInstance().getToken());
        params.setParameter("userName", IMUtil.getInstance().getUid());
        return params;
    }

    /**
     * Sends the appName passed in rather than IMUtil's, and no user token.
     */
    public void login(OnResponseListener listener, String loginName, String appName, String deviceUUID, String deviceName,
                      String os, String osVersion, String appVersion, String password) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("appName", appName);
        params.setParameter("userName", loginName);
        params.setParameter("password", password);
        params.setParameter("deviceUUID", deviceUUID);
        params.setParameter("deviceName", deviceName);
        params.setParameter("os", os);
        params.setParameter("osVersion", osVersion);
        params.setParameter("appVersion", appVersion);
        mServerTalker.executeHttpMethod(listener, "task_url_login", url("/api/login"), "POST", params, false);
    }

    public void loginOut(OnResponseListener listener) {
        // Carries only the identifying fields from user().
        mServerTalker.executeHttpMethod(listener, "task_url_logout", url("/api/logout"), "POST", user(), false);
    }

    /** The sessions with their last message, count of unread and score (msgId) between the two scores (0: any). */
    public void getUnReadSession(OnResponseListener listener, long minScore, long maxScore) {
        MTHttpParameters params = user();
        params.setParameter("minScore", minScore);
        params.setParameter("maxScore", maxScore);
        mServerTalker.executeHttpMethod(listener, "task_url_unreadsession", url("/api/unreadSession"), "POST", params, false);
    }

    /** A user's, group's or room's info (nick name, avatar, tag, modified). */
    public void getInfo(OnResponseListener listener, String sessionName) {
        MTHttpParameters params = user();
        params.setParameter("sessionName", sessionName);
        // Uses the task name task_url_get_group_info even when the session is a user or a room.
        mServerTalker.executeHttpMethod(listener, "task_url_get_group_info", url("/api/session"), "POST", params, false);
    }

    /**
     * Each map in body is sent as it is under msgs.
     */
    public void readSession(OnResponseListener listener, String sessionName, List<Map> body) {
        MTHttpParameters params = user();
        params.setParameter("sessionName", sessionName);
        params.setParameter("msgs", body);
        mServerTalker.executeHttpMethod(listener, "task_url_read_session", url("/api/readSession"), "POST", params, false);
    }

    /**
     * Marks sessions read by tag rather than by session name.
     */
    public void readSessionTag(OnResponseListener listener, String tag) {
        MTHttpParameters params = user();
        params.setParameter("tag", tag);
        mServerTalker.executeHttpMethod(listener, "task_url_read_session_tag", url("/api/readSessionTag"), "POST", params, false);
    }

    /**
     * Marks several sessions read in one request.
     */
    public void readSessionList(OnResponseListener listener, List<String> sessionNames) {
        MTHttpParameters params = user();
        params.setParameter("sessionNames", sessionNames);
        mServerTalker.executeHttpMethod(listener, "task_url_read_sessions", url("/api/readSessions"), "POST", params, false);
    }

    /** Up to size messages with the other side older than endMsgId (-1: the latest), latest first. */
    public void getHistoryMessage(OnResponseListener listener, String uid, String oppositeName, int size, long endMsgId) {
        // The uid argument is not sent; the user comes from user(). The same holds in
        // getLastHistoryMessage.
        MTHttpParameters params = user();
        params.setParameter("oppositeName", oppositeName);
        // size goes as an int parameter, while the message ids go as longs.
        params.setIntParameter("size", size);
        params.setParameter("endMsgId", endMsgId);
        mServerTalker.executeHttpMethod(listener, "task_historymessage", url("/api/historyMessage"), "POST", params, false);
    }

    /** Up to size messages with the other side newer than startMsgId. */
    public void getLastHistoryMessage(OnResponseListener listener, String uid, String oppositeName, int size, long startMsgId) {
        MTHttpParameters params = user();
        params.setParameter("oppositeName", oppositeName);
        params.setIntParameter("size", size);
        params.setParameter("startMsgId", startMsgId);
        mServerTalker.executeHttpMethod(listener, "task_historymessage", url("/api/lastHistoryMessage"), "POST", params, false);
    }

    public void resendMessage(OnResponseListener listener, MessageItem item, String content) {
        MTHttpParameters params = user();
        // The id and recipient come from item, but the content is passed in separately, so the
        // text sent need not be the item's own.
        params.setParameter("msgId", item.getMsgId());
        params.setParameter("toUserName", item.getToLoginName());
        params.setParameter("content", content);
        mServerTalker.executeHttpMethod(listener, "task_url_resend", url("/api/resendMessage"), "POST", params, false);
    }

    public void addBookMark(OnResponseListener listener, long msgId, String sessionName) {
        bookMark(listener, msgId, sessionName, "/api/addBookMark");
    }

    public void deleteBookMark(OnResponseListener listener, long msgId, String sessionName) {
        bookMark(listener, msgId, sessionName, "/api/deleteBookMark");
    }

    /**
     * The add and delete calls differ only in path.
     */
    private void bookMark(OnResponseListener listener, long msgId, String sessionName, String path) {
        MTHttpParameters params = user();
        params.setParameter("msgId", msgId);
        params.setParameter("sessionName", sessionName);
        mServerTalker.executeHttpMethod(listener, "task_url_bookmark", url(path), "POST", params, false);
    }
}
