// Stand-in for the indoor map SDK's logger (com.evlabex.indoor.util, not in the tree): formats and
// writes to the Android log.
package com.evlabex.indoor.util;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
