// Stand-in for the live-TV SDK's core (com.player.core, not served): the user authorisation. The authorisation server can't be had, so it refuses,
// answering later on the main thread as a server would.
package com.player.core.auth;

import android.os.Handler;
import android.os.Looper;

public class UserAuthClient {

    public UserAuthClient(String appId, String appKey) {
    }

    public void request(String userId, String userToken, String deviceId, String appSecret, final UserAuthCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false);
            }
        });
    }
}
