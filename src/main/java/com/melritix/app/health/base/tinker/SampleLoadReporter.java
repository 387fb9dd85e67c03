package com.melritix.app.health.base.tinker;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * Each override calls super first, keeping the default handling, then sends a matching
 * TinkerStatsReporter event.
 */
public class SampleLoadReporter extends DefaultLoadReporter {

    public SampleLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void a(int patchVersion, Throwable t) {
        super.a(patchVersion, t);
        TinkerStatsReporter.onLoadFailure(patchVersion, t);
    }

    @Override
    public void a(File file, int errorCode) {
        super.a(file, errorCode);
        TinkerStatsReporter.onLoadFileError(errorCode);
    }

    @Override
    public void a(File patchDirFile, int patchVersion, long costTaskDuration) {
        super.a(patchDirFile, patchVersion, costTaskDuration);
        // Only patchVersion 0 sends the success event and the patchsdk call. Any other value
        // reports nothing here.
        switch (patchVersion) {
            case 0:
                com.dx168.patchsdk.d.a().c();
                TinkerStatsReporter.onLoadSuccess(costTaskDuration);
                break;
            default:
                break;
        }
        Looper.getMainLooper();
        // The idle handler is added to the calling thread's queue and runs once when that queue
        // goes idle. Returning false removes it after the first run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (UpgradePatchRetry.a(a).a()) {
                    TinkerStatsReporter.onRetryPatch();
                }
                return false;
            }
        });
    }

    @Override
    public void a(File file, int fileNumber, boolean isDirectory) {
        // 补丁文件缺失时的处理
        com.tencent.tinker.lib.util.a_2.c("Tinker.SampleLoadReporter",
                "patch loadReporter onLoadFileNotFound: patch file not found: %s, fileType:%d, isDirectory:%b",
                file.getAbsolutePath(), fileNumber, isDirectory);
        // Only fileNumber 4 goes through the retry check. Every other value calls a() directly. If
        // tinker.c() is false or patchFile is null, nothing is done besides the stats event.
        if (fileNumber == 4) {
            final Tinker tinker = Tinker.a(a);
            if (tinker.c()) {
                final File patchFile = tinker.a().h;
                if (null != patchFile) {
                    if (UpgradePatchRetry.a(a).a(SharePatchFileUtil.e(patchFile))) {
                        com.tencent.tinker.lib.util.a_2.c("Tinker.SampleLoadReporter",
                                "try to repair oat file on patch process");
                        com.tencent.tinker.lib.tinker.b.a(a, patchFile.getAbsolutePath());
                    } else {
                        com.tencent.tinker.lib.util.a_2.c("Tinker.SampleLoadReporter",
                                "repair retry exceed must max time, just clean");
                        a();
                    }
                }
            }
        } else {
            a();
        }

        // Sent on every path above, including when no retry or cleanup happened.
        TinkerStatsReporter.onLoadFileNotFound(fileNumber);
    }

    @Override
    public void a(String oldVersion, String newVersion, File patchDirFile) {
        super.a(oldVersion, newVersion, patchDirFile);
        TinkerStatsReporter.onPatchLoaded();
    }

    @Override
    public void a(String intent, String oldVersion, File patchDirFile, String currentVersion) {
        // Only the default handling runs; no stats event is sent.
        super.a(intent, oldVersion, patchDirFile, currentVersion);
    }

    @Override
    public void a(Throwable e, int i) {
        super.a(e, i);
        TinkerStatsReporter.onLoadException(e, i);
        // The tag is always "LoadException-5", whatever i is.
        com.dx168.patchsdk.d.a().d("LoadException-5");
    }

    @Override
    public void b(File patchDirFile, int patchFileType) {
        super.b(patchDirFile, patchFileType);
        TinkerStatsReporter.onLoadFileEvent(patchFileType);
    }

    @Override
    public void c(File patchDirFile, int type) {
        super.c(patchDirFile, type);
        TinkerStatsReporter.onLoadPackageCheckFail(type);
        // The tag includes the type. For example, type 3 gives "PackageCheck3".
        com.dx168.patchsdk.d.a().d("PackageCheck" + type);
    }
}
