// Stand-in for the Alibaba MAN analytics SDK (not served): records nothing.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

public class MANAnalytics {
    private final MANHitTracker tracker = new MANHitTracker();

    /**
     * Does nothing in this stub, unlike the MAN SDK, whose init starts its analytics for the
     * application.
     */
    public void init(Application application, Context context) {
    }

    public void init(Application application, Context context, String appKey, String appSecret) {
    }

    public void turnOnDebug() {
    }

    public void turnOffCrashReporter() {
    }

    public void setChannel(String channel) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void updateUserAccount(String userNick, String userId) {
    }

    public MANHitTracker getDefaultTracker() {
        return tracker;
    }
}
