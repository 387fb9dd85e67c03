package com.ixrelor.imkit.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrelor.imkit.manager.IMKeepLiveManager;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Screen off: the keep-alive screen is shown; the user back: it is closed. */
public class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            IMKeepLiveManager.getInstance().startKeepLive();
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            IMKeepLiveManager.getInstance().finishKeepLive();
        }
    }
}
