/*
 * Turns bursts of Wi‑Fi and connectivity broadcasts into one reaction per real change in network
 * state. One shared receiver instance is registered for five actions. Three static fields carry
 * state between broadcasts: lastBssid, mobileNotified and disconnectNotified. Each branch of
 * onReceive clears the latches that belong to the other branches, so every state fires once until
 * a different state is seen. A reaction refreshes AppInfo (Wi‑Fi and mobile only) and asks
 * NetworkService for "network_action_getap"; the mobile and disconnect branches also notify
 * NetworkMonitor.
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

import com.melritix.app.health.base.utils.AppInfo;
import com.garlevel.app.utils.BroadcastUtils;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.monitor.NetworkMonitor;
import com.garlevel.app.service.NetworkService;

public class MelritixNetworkReceive extends BroadcastReceiver {

    /**
     * register reuses this single instance, so repeated calls never create extra receiver objects.
     */
    private static MelritixNetworkReceive instance = null;
    /**
     * These latches stop repeated mobile or disconnect broadcasts from reacting again. Each is
     * cleared when another network state is handled.
     */
    private static boolean mobileNotified = false, disconnectNotified = false;
    /**
     * BSSID of the last access point handled. While it is null, the next Wi‑Fi connection with a
     * non-empty BSSID triggers a reaction.
     */
    private static String lastBssid = null;
    /**
     * One network change can raise several of these actions, which is why onReceive deduplicates.
     */
    private static String[] networkActions = {
            WifiManager.WIFI_STATE_CHANGED_ACTION,
            WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION,
            WifiManager.SUPPLICANT_STATE_CHANGED_ACTION,
            WifiManager.NETWORK_STATE_CHANGED_ACTION,
            ConnectivityManager.CONNECTIVITY_ACTION,
    };

    public static void register() {
        if (instance == null) {
            instance = new MelritixNetworkReceive();
        }

        // Registration runs on every call, even when the instance already existed.
        BroadcastUtils.registerReceiver(instance, networkActions);
    }

    public static void setNetStatus(NetStatus netStatus) {
        // Writes NetworkMonitor's static field directly; nothing in this receiver reads it.
        NetworkMonitor.netStatus = netStatus;
    }

    public static void setMobileNotified(boolean mobileNotified) {
        MelritixNetworkReceive.mobileNotified = mobileNotified;
    }

    public static void unregister() {
        if (instance != null) {
            BroadcastUtils.unregisterReceiver(instance);
            // Nulling the instance lets a later register build a new one.
            instance = null;
        }
    }

    public static void setDisconnectNotified(boolean disconnectNotified) {
        MelritixNetworkReceive.disconnectNotified = disconnectNotified;
    }

    public static void clearLastBssid() {
        lastBssid = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Wi‑Fi is checked first, so when both networks report connected, the Wi‑Fi branch wins.
        if (wifi != null && wifi.isConnected()) {
            mobileNotified = false;
            disconnectNotified = false;

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = null;
            // A failure here is logged and leaves info null, so this broadcast causes no reaction.
            try {
                info = wifiManager.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // only react when the access point actually changed
            if (info != null && !TextUtils.isEmpty(info.getBSSID()) && !info.getBSSID().equals(lastBssid)) {
                AppInfo.refresh();
                try {
                    NetworkService.startNetworkAction(context, "network_action_getap");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The BSSID is stored even when starting the service threw, so the same access
                // point is not retried.
                lastBssid = info.getBSSID();
            }
        } else if (mobile != null && mobile.isConnected()) {
            // Clearing the BSSID makes a later return to Wi‑Fi react, even on the same access
            // point.
            lastBssid = null;
            disconnectNotified = false;
            if (!mobileNotified) {
                AppInfo.refresh();
                mobileNotified = true;

                try {
                    NetworkService.startNetworkAction(context, "network_action_getap");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NetworkMonitor.getInstance().notifyNetChanged();
                // Only the mobile branch sends this dismiss broadcast.
                BroadcastUtils.sendBroadcast("com.garlevel.app.MESSAGE_CUSTOM_DIALOG_DISMISS_ACTION");
            }
        } else {
            // Fires once per disconnection; the Wi‑Fi or mobile branch clears the latch on
            // reconnect.
            if (!disconnectNotified) {
                disconnectNotified = true;
                lastBssid = null;
                mobileNotified = false;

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
