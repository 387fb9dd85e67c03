/*
 * Starts DownloadAdAppInstallService on every broadcast this receiver gets, and never reads the
 * intent's contents.
 */
package com.garlevel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melritix.health.ad.DownloadAdAppInstallService;

public class AppDownloadFinishReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadAdAppInstallService.start(context);
    }
}
