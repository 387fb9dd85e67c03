package com.ixrelor.imkit.log;

import android.util.Log;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The IM kit's log: each line goes to logcat (when enabled) and may be saved to the log file. */
public class TLog {

    private static boolean enabled = true;
    private static String tag = "imkit";

    public static void init(boolean enable, String logTag) {
        enabled = enable;
        tag = logTag;
    }

    public static LogSaveHelper d(String msg) {
        if (enabled) Log.d(tag, msg);
        return new LogSaveHelper(msg, "D", tag);
    }

    public static LogSaveHelper i(String msg) {
        if (enabled) Log.i(tag, msg);
        return new LogSaveHelper(msg, "I", tag);
    }

    public static LogSaveHelper e(String msg) {
        if (enabled) Log.e(tag, msg);
        return new LogSaveHelper(msg, "E", tag);
    }

    public static LogSaveHelper json(String json) {
        return d(json);
    }
}
