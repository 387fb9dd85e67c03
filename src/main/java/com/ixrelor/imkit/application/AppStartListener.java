/*
 * Treats the app as coming back to the foreground when the count of started activities goes from 0
 * to 1, leaving IMKeepLiveActivity out of that count. The count rises in onActivityStarted and
 * falls in onActivityStopped. On that 0-to-1 step it reads the status from IMConnectManager and
 * logs it. If the status is non-null, it starts MainService when MainService.isServiceWork() is
 * false, and unless the status is END it calls connect() one second later on the main looper.
 */
package com.ixrelor.imkit.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixrelor.imkit.activity.IMKeepLiveActivity;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.log.TLog;
import com.ixrelor.imkit.manager.IMConnectManager;
import com.ixrelor.imkit.service.MainService;

public class AppStartListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities, other than IMKeepLiveActivity, that have been started and not yet
     * stopped; 0 means none is visible.
     */
    private int mFinalCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // IMKeepLiveActivity is skipped here and in onActivityStopped, so showing or hiding it
        // never looks like a foreground change.
        if (!(activity instanceof IMKeepLiveActivity)) {
            mFinalCount++;
        }
        // Only the step from 0 to 1 counts as coming back; if activity A is started (count 1) and
        // then B is started before A stops, the count becomes 2 and nothing is redone.
        if (!(activity instanceof IMKeepLiveActivity) && mFinalCount == 1) {
            //说明从后台回到了前台
            ConnectStatus connectStatus = IMConnectManager.getInstance().getConnectStatus();
            // With a null status the code only logs; it neither starts the service nor reconnects.
            if (connectStatus == null) {
                TLog.d("app started and getConnectStatus() is null")
                    .save();
            } else {
                TLog.d("app started and getConnectStatus() is " + connectStatus.toString())
                    .save();
                if (!MainService.isServiceWork()) {
                    Intent intent = new Intent(IMKitApplication.getContext(), MainService.class);
                    IMKitApplication.getContext()
                        .startService(intent);
                }

                // END skips the reconnect, though the service may still have been started above.
                if (connectStatus != ConnectStatus.END) {
                    // The Handler is built on the main looper, so connect() runs on the main
                    // thread 1000 ms after this callback returns.
                    Handler handler = new Handler(IMKitApplication.getContext()
                        .getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IMConnectManager.getInstance()
                                .connect();
                        }
                    }, 1000L);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Mirrors the increment in onActivityStarted, using the same exclusion, so the count
        // returns to 0 once every counted activity has stopped.
        if (!(activity instanceof IMKeepLiveActivity)) {
            mFinalCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
