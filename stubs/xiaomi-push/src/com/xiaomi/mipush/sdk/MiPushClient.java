// Stand-in for the Xiaomi push SDK (not served): registers nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void setAlias(Context context, String alias, String category) {
    }

    /** Topics are kept by the push service; the stand-in has none to join or leave. */
    public static void subscribe(Context context, String topic, String category) {
    }

    public static void unsubscribe(Context context, String topic, String category) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
