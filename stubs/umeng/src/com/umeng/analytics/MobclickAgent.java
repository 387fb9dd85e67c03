// Stand-in for the Umeng analytics SDK (not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * All methods are empty, so nothing is counted or sent, unlike Umeng analytics.
 */
public class MobclickAgent {
    public static void openActivityDurationTrack(boolean open) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
