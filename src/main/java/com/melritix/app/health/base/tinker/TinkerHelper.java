/*
 * Holds the application like for the Tinker calls that need it and wires Tinker up once.
 * setApplicationLike must run before setUpgradeRetryEnable, which reads the stored application
 * like. It must also run before a crash reaches the handler set by initCrashProtect, which skips
 * cleaning while none is stored.
 */
package com.melritix.app.health.base.tinker;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Installs Tinker for the application like with the app's own load and patch reporters.
 */
public class TinkerHelper {

    private static ApplicationLike applicationLike;
    /**
     * Set after the first install, so later installTinker calls return at once.
     */
    private static boolean installed;

    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
        // The Application is also stored on SampleApplicationLike for code that reads it there.
        SampleApplicationLike.application = appLike.getApplication();
    }

    /**
     * A crash while a patch is loaded cleans the patch, so the next start runs the base code.
     */
    public static void initCrashProtect() {
        // The handler in place at this point is kept and called after the cleanup, so the usual
        // crash handling still runs.
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Only a process that loaded a patch successfully reports and cleans it; without a
                // loaded patch the crash just passes on.
                if (applicationLike != null && TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
                    TinkerStatsReporter.onLoadException(ex, 0);
                    TinkerApplicationHelper.cleanPatch(applicationLike);
                }
                if (next != null) {
                    next.uncaughtException(thread, ex);
                }
            }
        });
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (installed) {
            return;
        }
        TinkerInstaller.install(appLike,
                new SampleLoadReporter(appLike.getApplication()),
                new SamplePatchReporter(appLike.getApplication()),
                new DefaultPatchListener(appLike.getApplication()),
                DefaultTinkerResultService.class,
                new UpgradePatch());
        installed = true;
    }
}
