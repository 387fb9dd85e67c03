// Stand-in for the live-TV SDK's core (com.player.core, not served): the service authorisation. The authorisation server can't be had, so it refuses,
// answering later on the main thread as a server would.
package com.player.core.auth;

import android.os.Handler;
import android.os.Looper;

public class AuthClient {

    public AuthClient(String appId, String appKey) {
    }

    public void verify(String serviceId, String userId, String userToken, String deviceId, final AuthCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false);
            }
        });
    }
}
