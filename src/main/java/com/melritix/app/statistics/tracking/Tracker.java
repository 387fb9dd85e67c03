/*
 * Wraps the MAN analytics SDK. It builds page hits and custom hits and sends them through the
 * SDK's default tracker, sets or clears the user account, and pushes current page properties.
 * Every call fetches the SDK service from MANServiceProvider instead of caching it, and relies on
 * the setup done by Initializer's Builder.start.
 */
package com.melritix.app.statistics.tracking;

import android.text.TextUtils;

import com.alibaba.sdk.android.man.MANAnalytics;
import com.alibaba.sdk.android.man.MANHitBuilders;
import com.alibaba.sdk.android.man.MANPageHitBuilder;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

/**
 * analytics標準接口-MANHitBuilders 相關
 * 注意不要直接使用此api 調用，統一由 Reporter調用
 */
public class Tracker {
    /**
     * 登录成功 设置一个用户 把用户id传上来
     *
     * @param userNick
     * @param userId
     */
    public static void setUserAccount(String userNick, String userId) {
        getAnalytics().updateUserAccount(userNick, userId);
    }

    /**
     * 清空用户账号
     */
    public static void clearUserAccount() {
        // Clearing is done by setting both nick and id to empty strings.
        getAnalytics().updateUserAccount("", "");
    }

    /**
     * 发送页面事件
     *
     * @param pageName
     * @param refPageName
     * @param duration
     * @param allProperties
     */
    public static void sendPageView(String pageName, String refPageName, long duration, Map<String, String> allProperties) {
        MANPageHitBuilder pageHitBuilder = new MANPageHitBuilder(pageName);

        pageHitBuilder.setReferPage(refPageName);
        // The duration is set as given, including 0, unlike sendCustomEvent.
        pageHitBuilder.setDurationOnPage(duration);
        //传入动态变动的公共属性，model等。
        pageHitBuilder.setProperties(allProperties);
        getAnalytics().getDefaultTracker().send(pageHitBuilder.build());
    }

    /**
     * 发送一个事件
     *
     * @param event   事件名称
     * @param allProperties   事件属性
     */
    public static void sendEvent(String event, Map<String, String> allProperties) {
        // Sent with no page and no duration; CommonParams uses this for the device-id mapping
        // event.
        sendCustomEvent(event, 0, null, allProperties);
    }

    /**
     * 页面的自定义事件
     *
     * 注意：如果是全局事件，即事件不在页面内，请pageName设置为null
     *
     * @param eventId
     * @param durationTime 持续时间，大于0时才设置
     * @param pageName     页面名字
     * @param allProperties
     */
    public static void sendCustomEvent(String eventId, long durationTime, String pageName, Map<String, String> allProperties) {
        MANHitBuilders.MANCustomHitBuilder customBuild = new MANHitBuilders.MANCustomHitBuilder(eventId);
        // Only positive durations are set; 0 or negative leaves the hit without one.
        if (durationTime > 0) {
            customBuild.setDurationOnEvent(durationTime);
        }
        if (!TextUtils.isEmpty(pageName)) {
            customBuild.setEventPage(pageName);
        }

        // A null or empty map attaches no properties.
        if (allProperties != null && allProperties.size() > 0) {
            customBuild.setProperties(allProperties);//传入动态变动的公共属性，model等。
        }
        getAnalytics().getDefaultTracker().send(customBuild.build());
    }

    /**
     * 更新当前页面属性
     *
     * @param allProperties
     */
    public static void updatePageProperties2(Map<String, String> allProperties) {
        // A null or empty map makes this a no-op.
        if (allProperties != null && allProperties.size() > 0) {
            MANService manService = MANServiceProvider.getService();
            manService.getMANPageHitHelper().updatePageProperties(allProperties);
        }
    }

    /**
     * 发送一个只有名称的事件
     */
    public static void onEvent(String name) {
        sendCustomEvent(name, 0, null, null);
    }

    private static MANAnalytics getAnalytics() {
        // Looked up on each call, so every method sees the service's current analytics instance.
        return MANServiceProvider.getService().getMANAnalytics();
    }
}
