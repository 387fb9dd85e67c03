// Stand-in for xUtils 2 (not on Maven Central): LogUtils, the debug log calls the app makes.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "xUtils";

    public static void d(String content) {
        Log.d(TAG, String.valueOf(content));
    }
}
