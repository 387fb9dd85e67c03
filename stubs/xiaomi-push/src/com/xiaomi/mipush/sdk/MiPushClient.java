// Stand-in for the Xiaomi push SDK (not served): registers nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void setAlias(Context context, String alias, String category) {
    }

    public static String getRegId(Context context) {
        return null;
    }
}
