/*
 * Tracks whether the device is on Wi-Fi, on mobile data or offline, and reacts once per change
 * instead of once per broadcast. A single static instance is registered for the Wi-Fi and
 * connectivity actions through BroadcastUtils. On each broadcast the current state is read from
 * ConnectivityManager. Static fields record what was last handled: the Wi-Fi BSSID, and flags for
 * mobile and no connection. Repeated broadcasts for the same state are ignored. A real change asks
 * NetworkService to run "network_action_getap" and, in most cases, refreshes DeviceUtils or
 * notifies NetworkMonitor. Public setters let other code reset these flags so the next broadcast
 * is handled again.
 */
package com.garlevel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.monitor.NetworkMonitor;
import com.garlevel.app.service.NetworkService;
import com.garlevel.app.utils.BroadcastUtils;

/**
 * <p>监听网络变化,记录当前连接Wi-Fi的BSSID,变化时通知NetworkService,如果是移动数据/未连接WIFI则为null</p>
 */
public class NetworkReceive extends BroadcastReceiver{

    /**
     * BSSID of the last Wi-Fi access point handled; null while on mobile data, offline or after
     * clearLastBssid, so the next Wi-Fi broadcast counts as a change.
     */
    private static String mMobileBssid;

    /**
     * True once a mobile-data connection has been handled; cleared on Wi-Fi or when offline.
     */
    private static boolean mMobileConStatus = false;
    /**
     * True once the offline state has been handled; cleared on Wi-Fi or mobile data.
     */
    private static boolean mNoneConStatus = false;

    /**
     * register reuses this object; unregister drops it, so a later register builds a new one.
     */
    private static NetworkReceive instance;

    private static String[] networkActions = {
            // wifi状态变化
            "android.net.wifi.WIFI_STATE_CHANGED",
            "android.net.wifi.supplicant.CONNECTION_CHANGE",
            "android.net.wifi.supplicant.STATE_CHANGE",
            "android.net.wifi.STATE_CHANGE",
            //网络状态发生改变
            "android.net.conn.CONNECTIVITY_CHANGE"
    };

    public static void register() {
        if (instance == null)
            instance = new NetworkReceive();

        BroadcastUtils.registerReceiver(instance, networkActions);
    }

    /**
     * Sets the shared NetworkMonitor status before posting the event, so subscribers read the new
     * value.
     */
    public static void updateNetStatus(NetStatus status) {
        NetworkMonitor.netStatus = status;

        EventBusManager.post(new NetworkStatusChangeEvent());
    }

    /**
     * Passing false makes the next mobile-data broadcast be handled again, even if the state has
     * not changed.
     */
    public static void setMobileNotified(boolean mobileNotified) {
        mMobileConStatus = mobileNotified;
    }

    public static void unregister() {
        if (instance != null) {
            BroadcastUtils.unregisterReceiver(instance);
            instance = null;
        }
    }

    public static void setDisconnectNotified(boolean disconnectNotified) {
        NetworkReceive.mNoneConStatus = disconnectNotified;
    }

    public static void clearLastBssid() {
        mMobileBssid = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo network = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi-Fi is tested first, so when both Wi-Fi and mobile report connected, the Wi-Fi branch
        // wins.
        if (wifi != null && wifi.isConnected()) {

            mMobileConStatus = false;
            mNoneConStatus = false;

            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = null;
            // If reading the connection info throws, wifiInfo stays null and this broadcast is
            // ignored.
            try {
                wifiInfo = wifiMgr.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Several Wi-Fi actions fire for one connection; the same BSSID is skipped, while
            // roaming to an access point with a different BSSID is handled.
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getBSSID()) && (!wifiInfo.getBSSID().equals(mMobileBssid))) {

                DeviceUtils.refreshNetworkInfo();

                try {

                    NetworkService.startNetworkAction(context, "network_action_getap");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored after the service call, which is wrapped in try/catch, so the BSSID is
                // recorded even if starting the service fails.
                mMobileBssid = wifiInfo.getBSSID();

            }
        } else if (network != null && network.isConnected()) {

            // Clearing the BSSID makes a later return to the same access point count as a new
            // Wi-Fi connection.
            mMobileBssid = null;
            mNoneConStatus = false;

            if (!mMobileConStatus) {

                DeviceUtils.refreshNetworkInfo();
                mMobileConStatus = true;

                try {
                    NetworkService.startNetworkAction(context, "network_action_getap");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the Wi-Fi branch, mobile data also notifies NetworkMonitor and broadcasts
                // a dialog-dismiss action.
                NetworkMonitor.getInstance().notifyNetChanged();
                BroadcastUtils.sendBroadcast("com.garlevel.app.MESSAGE_CUSTOM_DIALOG_DISMISS_ACTION");
            }

        } else {
            // The offline branch does not refresh DeviceUtils; it only requests the service action
            // and notifies NetworkMonitor.
            if (!mNoneConStatus) {

                mNoneConStatus = true;

                mMobileBssid = null;
                mMobileConStatus = false;

                try {

                    NetworkService.startNetworkAction(context, "network_action_getap");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkMonitor.getInstance().notifyNetChanged();
            }
        }
    }
}
