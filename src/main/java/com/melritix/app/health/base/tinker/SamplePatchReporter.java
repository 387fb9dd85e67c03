/*
 * Reports Tinker patch-process events. Each override keeps the default handling by calling super
 * first, then records a TinkerStatsReporter event. The statistics therefore follow the patch from
 * service start to result.
 */
package com.melritix.app.health.base.tinker;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class SamplePatchReporter extends DefaultPatchReporter {

    public SamplePatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchServiceStart(Intent patchIntent) {
        super.onPatchServiceStart(patchIntent);
        TinkerStatsReporter.onPatchStart();
        // The log line includes the intent's toString output.
        com.tencent.tinker.lib.util.TinkerLog.i("SamplePatchReporter", "patch进程启动.intent==" + patchIntent);
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // The check's error code is passed as the patch result, so failed package checks show up
        // as results in the stats.
        TinkerStatsReporter.onPatchResult(errorCode);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo patchInfo, String temp) {
        super.onPatchVersionCheckFail(patchFile, patchInfo, temp);
        TinkerStatsReporter.onPatchInfoLoaded();
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File destFile, String hash, int result) {
        super.onPatchTypeExtractFail(patchFile, destFile, hash, result);
        // Extraction failures pass only the result code; the file and hash arguments go only to
        // the default handling.
        TinkerStatsReporter.onPatchFileResult(result);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String patchMd5, String foreground) {
        super.onPatchInfoCorrupted(patchFile, patchMd5, foreground);
        TinkerStatsReporter.onPatchInitiated();
    }

    @Override
    public void onPatchException(File patchDirFile, Throwable e) {
        super.onPatchException(patchDirFile, e);
        TinkerStatsReporter.onPatchError(e);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> differentTempFiles, Throwable e) {
        super.onPatchDexOptFail(patchFile, differentTempFiles, e);
        TinkerStatsReporter.onPatchFilesError(e);
    }

    @Override
    public void onPatchResult(File patchFile, boolean newPatch, long cost) {
        super.onPatchResult(patchFile, newPatch, cost);
        // Both the cost and whether the patch is new are forwarded, so timings can be split
        // between first-time and repeated patches.
        TinkerStatsReporter.onPatchFinished(cost, newPatch);
    }
}
