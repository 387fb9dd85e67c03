/*
 * Each reporter event becomes one info line through TinkerLog, with the event name first and then
 * its values joined by spaces. When PatchInstallListener is Tinker's log, these lines reach
 * Android's info log under the tag Tinker.StatsReporter.
 */
package com.melritix.app.health.base.tinker;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * The reporters' events, written to Tinker's log under one tag.
 */
public class TinkerStatsReporter {

    private static final String TAG = "Tinker.StatsReporter";

    /**
     * The event and value fill the "%s %s" format, so onPatchFinished(120, true) logs
     * "onPatchFinished 120 true". Events without a value end in a trailing space.
     */
    private static void report(String event, Object value) {
        TinkerLog.i(TAG, "%s %s", event, value);
    }

    /**
     * Throwables print through their toString (class name and message), not their stack trace.
     */
    public static void onLoadFailure(int patchVersion, Throwable t) { report("onLoadFailure", patchVersion + " " + t); }
    public static void onLoadFileError(int errorCode) { report("onLoadFileError", errorCode); }
    public static void onLoadSuccess(long cost) { report("onLoadSuccess", cost); }
    public static void onRetryPatch() { report("onRetryPatch", ""); }
    public static void onLoadFileNotFound(int fileType) { report("onLoadFileNotFound", fileType); }
    public static void onPatchLoaded() { report("onPatchLoaded", ""); }
    /**
     * The crash handler in TinkerHelper calls this with type 0 before cleaning the patch.
     */
    public static void onLoadException(Throwable e, int type) { report("onLoadException", type + " " + e); }
    public static void onLoadFileEvent(int fileType) { report("onLoadFileEvent", fileType); }
    public static void onLoadPackageCheckFail(int type) { report("onLoadPackageCheckFail", type); }
    public static void onPatchStart() { report("onPatchStart", ""); }
    public static void onPatchResult(int errorCode) { report("onPatchResult", errorCode); }
    public static void onPatchInfoLoaded() { report("onPatchInfoLoaded", ""); }
    public static void onPatchFileResult(int type) { report("onPatchFileResult", type); }
    public static void onPatchInitiated() { report("onPatchInitiated", ""); }
    public static void onPatchError(Throwable e) { report("onPatchError", e); }
    public static void onPatchFilesError(Throwable e) { report("onPatchFilesError", e); }
    public static void onPatchFinished(long cost, boolean newPatch) { report("onPatchFinished", cost + " " + newPatch); }
}
