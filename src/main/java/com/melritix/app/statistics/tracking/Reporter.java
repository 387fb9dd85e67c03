/*
 * Public reporting entry point. Each method builds fresh common parameters, overlays the caller's
 * properties, and hands the map to Tracker as a page view, a custom event or a page-property
 * update. Exceptions are caught and printed, so a reporting failure does not reach the caller. The
 * event overloads funnel down: trackEventSimple to trackEventWithProperty to
 * trackEventWithProperties to trackEventDetailed with duration 0. In debugMode a Toast shows what
 * was sent.
 */
package com.melritix.app.statistics.tracking;

import android.text.TextUtils;
import android.widget.Toast;

import com.melritix.app.statistics.core.Initializer;
import com.melritix.app.statistics.device.CommonParams;

import java.util.HashMap;
import java.util.Map;

public class Reporter {
    /**
     * 发送页面事件
     *
     * @param pageName
     * @param refPageName
     * @param duration
     */
    public static void trackPageView(String pageName, String refPageName, long duration, Map<String, String> properties) {
        try {
            Map<String, String> commonParams = CommonParams.buildCommonParams();
            if (!TextUtils.isEmpty(pageName)) {
                // page_name is added before the caller's properties, so a page_name key in
                // properties overrides it.
                commonParams.put("page_name", pageName);
            }
            if (properties != null) {
                // putAll overwrites common keys. Example: properties {"imei":"x"} replaces the
                // computed imei in what is sent.
                commonParams.putAll(properties);
            }

            Tracker.sendPageView(pageName, refPageName, duration, commonParams);
            // 调试模式下弹出提示
            if (Initializer.debugMode && properties != null && properties.size() > 0) {
                // Only the caller's properties are shown, not the common parameters, and only when
                // there are some.
                Toast.makeText(Initializer.getApplication(), properties.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送一个事件
     *
     * @param pageName
     * @param eventName
     */
    public static void trackEventSimple(String pageName, String eventName) {
        trackEventWithProperty(pageName, eventName, null, null);
    }

    /**
     * 发送一个带属性(键值对)的事件
     *
     * @param pageName
     * @param eventName
     * @param propertyName
     * @param propertyValue
     */
    public static void trackEventWithProperty(String pageName, String eventName, String propertyName, String propertyValue) {
        Map<String, String> properties = null;
        // An empty or null name yields no property map; the value itself may be null.
        if (!TextUtils.isEmpty(propertyName)) {
            properties = new HashMap<>(1);
            properties.put(propertyName, propertyValue);
        }
        trackEventWithProperties(pageName, eventName, properties);
    }


    /**
     * 发送一个事件，可以带有多个事件属性
     *
     * @param pageName
     * @param eventName
     * @param properties
     */
    public static void trackEventWithProperties(String pageName, String eventName, Map<String, String> properties) {
        // Duration 0 makes Tracker leave the event duration unset.
        trackEventDetailed(pageName, eventName, 0, properties);
    }

    /**
     * 发送一个事件，可以带有多个事件属性，携带持续时间
     *
     * @param pageName
     * @param eventName
     * @param durationTime
     * @param properties
     */
    public static void trackEventDetailed(String pageName, String eventName, long durationTime, Map<String, String> properties) {
        try {
            Map<String, String> commonParams = CommonParams.buildCommonParams();
            if (properties != null) {
                commonParams.putAll(properties);
            }
            // A null or empty pageName makes this a global event not tied to a page.
            Tracker.sendCustomEvent(eventName, durationTime, pageName, commonParams);
            // 调试模式下弹出提示
            if (Initializer.debugMode) {
                // Unlike the page methods, the debug Toast appears for every event, with params
                // appended only when the caller supplied some.
                StringBuilder debugInfo = new StringBuilder();
                debugInfo.append("eventName=").append(eventName);
                if (properties != null && properties.size() > 0) {
                    debugInfo.append("\n params=").append(properties.toString());
                }
                Toast.makeText(Initializer.getApplication(), debugInfo.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功 设置一个用户 把用户id传上来
     *
     * @param userNick
     * @param userId
     */
    public static void setUserAccount(String userNick, String userId) {
        try {
            // Account changes go straight to Tracker with no common parameters.
            Tracker.setUserAccount(userNick, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空用户账号
     */
    public static void clearUserAccount() {
        try {
            Tracker.clearUserAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void trackEventWithDuration(String pageName, String eventName, long duration) {
        // The event name is passed as the referring page name of a page view.
        trackPageView(pageName, eventName, duration, null);
    }

    public static void trackPage(String pageName) {
        // Updates the SDK's current page properties instead of sending a hit.
        trackPageWithProperties(pageName, null);
    }

    public static void trackPageWithProperties(String pageName, Map<String, String> properties) {
        try {
            // Even with a null name and no properties the map holds the common parameters, so
            // Tracker still applies the update.
            Map<String, String> commonParams = CommonParams.buildCommonParams();
            if (!TextUtils.isEmpty(pageName)) {
                commonParams.put("page_name", pageName);
            }
            if (properties != null) {
                commonParams.putAll(properties);
            }
            Tracker.updatePageProperties2(commonParams);
            // 调试模式下弹出提示
            if (Initializer.debugMode && properties != null && properties.size() > 0) {
                Toast.makeText(Initializer.getApplication(), properties.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
