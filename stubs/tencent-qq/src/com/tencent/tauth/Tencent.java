// Stand-in for the Tencent QQ open SDK entry point (the vendor SDK can't be had): QQ sign-in and sharing are unavailable.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    /** Returns a handle for the app id; no QQ client is reached through it. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }
}
