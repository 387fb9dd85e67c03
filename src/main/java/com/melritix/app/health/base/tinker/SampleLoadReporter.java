/*
 * Reports Tinker patch load events. Most overrides run the default handling through super, then
 * record a TinkerStatsReporter event, and some also report success or failure to PatchManager.
 * After a load result it schedules a one-time retry check for when the queue is idle. When a patch
 * file is missing it either re-submits the patch or cleans it.
 */
package com.melritix.app.health.base.tinker;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class SampleLoadReporter extends DefaultLoadReporter {

    public SampleLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadInterpret(int patchVersion, Throwable t) {
        super.onLoadInterpret(patchVersion, t);
        TinkerStatsReporter.onLoadFailure(patchVersion, t);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File file, int errorCode) {
        super.onLoadPatchListenerReceiveFail(file, errorCode);
        TinkerStatsReporter.onLoadFileError(errorCode);
    }

    @Override
    public void onLoadResult(File patchDirFile, int patchVersion, long costTaskDuration) {
        super.onLoadResult(patchDirFile, patchVersion, costTaskDuration);
        // Only patchVersion 0 counts as a successful load here, reported to PatchManager and, with
        // its cost, to the stats; other values get only the default handling.
        switch (patchVersion) {
            case 0:
                com.dx168.patchsdk.PatchManager.getInstance().onLoadSuccess();
                TinkerStatsReporter.onLoadSuccess(costTaskDuration);
                break;
            default:
                break;
        }
        Looper.getMainLooper();
        // The idle handler runs when the current thread's queue goes idle and is dropped after one
        // run because queueIdle returns false; it records a retry only when UpgradePatchRetry
        // reports a retry load.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (UpgradePatchRetry.getInstance(context).onPatchRetryLoad()) {
                    TinkerStatsReporter.onRetryPatch();
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadFileNotFound(File file, int fileNumber, boolean isDirectory) {
        // 补丁文件缺失时的处理
        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.SampleLoadReporter",
                "patch loadReporter onLoadFileNotFound: patch file not found: %s, fileType:%d, isDirectory:%b",
                file.getAbsolutePath(), fileNumber, isDirectory);
        // Only fileNumber 4 goes through the retry check. Every other value calls checkAndCleanPatch()
        // directly. If tinker.isTinkerLoaded() is false or patchFile is null, nothing is done besides
        // the stats event.
        if (fileNumber == 4) {
            // The loaded patch file comes from Tinker's load result, and its MD5 is the key passed
            // to UpgradePatchRetry's check.
            final Tinker tinker = Tinker.with(context);
            if (tinker.isTinkerLoaded()) {
                final File patchFile = tinker.getTinkerLoadResultIfPresent().patchVersionFile;
                if (null != patchFile) {
                    if (UpgradePatchRetry.getInstance(context).onPatchListenerCheck(SharePatchFileUtil.getMD5(patchFile))) {
                        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.SampleLoadReporter",
                                "try to repair oat file on patch process");
                        // A true check re-submits the same patch file to the patch process; a
                        // false one cleans the patch instead.
                        com.tencent.tinker.lib.tinker.TinkerInstaller.onReceiveUpgradePatch(context, patchFile.getAbsolutePath());
                    } else {
                        com.tencent.tinker.lib.util.TinkerLog.i("Tinker.SampleLoadReporter",
                                "repair retry exceed must max time, just clean");
                        checkAndCleanPatch();
                    }
                }
            }
        } else {
            checkAndCleanPatch();
        }

        // The stats event is recorded on every path, including when no patch is loaded.
        TinkerStatsReporter.onLoadFileNotFound(fileNumber);
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchDirFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchDirFile);
        TinkerStatsReporter.onPatchLoaded();
    }

    @Override
    public void onLoadPatchVersionChanged(String intent, String oldVersion, File patchDirFile, String currentVersion) {
        // Only the default handling runs; no stats event is recorded for a version change.
        super.onLoadPatchVersionChanged(intent, oldVersion, patchDirFile, currentVersion);
    }

    @Override
    public void onLoadException(Throwable e, int i) {
        super.onLoadException(e, i);
        TinkerStatsReporter.onLoadException(e, i);
        // The failure label is the fixed string "LoadException-5", whatever the exception code.
        com.dx168.patchsdk.PatchManager.getInstance().onLoadFailure("LoadException-5");
    }

    @Override
    public void onLoadFileMd5Mismatch(File patchDirFile, int patchFileType) {
        super.onLoadFileMd5Mismatch(patchDirFile, patchFileType);
        TinkerStatsReporter.onLoadFileEvent(patchFileType);
    }

    @Override
    public void onLoadPackageCheckFail(File patchDirFile, int type) {
        super.onLoadPackageCheckFail(patchDirFile, type);
        TinkerStatsReporter.onLoadPackageCheckFail(type);
        // The label adds the check type, e.g. type 3 gives "PackageCheck3".
        com.dx168.patchsdk.PatchManager.getInstance().onLoadFailure("PackageCheck" + type);
    }
}
