/*
 * Each of Tinker's log levels maps to the Android Log call of the same letter. The
 * error-with-trace call also passes its Throwable on, and messages are formatted only when
 * arguments come with them.
 */
package com.melritix.app.health.base.tinker;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker's log, set before Tinker is installed: what the patch install says goes to the Android log.
 */
public class PatchInstallListener implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String format, Object... params) {
        Log.v(tag, text(format, params));
    }

    @Override
    public void i(String tag, String format, Object... params) {
        Log.i(tag, text(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        Log.w(tag, text(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        Log.d(tag, text(format, params));
    }

    @Override
    public void e(String tag, String format, Object... params) {
        Log.e(tag, text(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        Log.e(tag, text(format, params), tr);
    }

    /**
     * With no arguments the format is returned as is, so a message holding a literal % is never
     * parsed. With arguments, String.format fills them in.
     */
    private static String text(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }
}
