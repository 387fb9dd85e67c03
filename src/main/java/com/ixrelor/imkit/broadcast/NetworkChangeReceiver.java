package com.ixrelor.imkit.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrelor.imkit.application.IMKitApplication;
import com.ixrelor.imkit.consts.ConnectStatus;
import com.ixrelor.imkit.manager.IMConnectManager;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Whether the phone has a network; when it comes back the IM connection is made again. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) IMKitApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectStatus status = IMConnectManager.getInstance().getConnectStatus();
        if (isNetworkConnected() && status != null && status != ConnectStatus.END && status != ConnectStatus.CONNECTED) {
            IMConnectManager.getInstance().connect();
        }
    }
}
