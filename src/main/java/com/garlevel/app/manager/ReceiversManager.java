package com.garlevel.app.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garlevel.app.receiver.AppInstallStateReceivers;

/**
 * Registers the broadcast receivers a screen listens to while it is shown.
 */
public class ReceiversManager {

    /** App installed/removed broadcasts, for the screens showing install or open buttons. */
    public static BroadcastReceiver registerAppInstallStateReceivers(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        BroadcastReceiver receiver = new AppInstallStateReceivers();
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unRegisterBroadcast(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
