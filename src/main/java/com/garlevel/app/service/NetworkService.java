/*
 * Runs NetworkMonitor scans off the main thread when asked. startNetworkAction builds an explicit
 * intent that carries an action. onStartCommand starts a scan thread only when that action is
 * "network_action_getap".
 */
package com.garlevel.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garlevel.app.net.monitor.NetworkMonitor;

public class NetworkService extends Service {
    private NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
    public NetworkService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system delivers a null intent when it restarts a sticky service after its process
        // died; that case does no scan and does not ask to be restarted again.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        if ("network_action_getap".equals(action)) {
            scanWifi();
        }
        // Any non-null intent, including one with an unknown action, keeps the service sticky.
        return START_STICKY;
    }

    private void scanWifi() {
        // Each request starts its own thread, so requests that overlap can run scans in parallel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                networkMonitor.scan(NetworkService.this);
            }
        }).start();
    }

    public static void startNetworkService(Context context, Intent intent) {
            context.startService(intent);
    }

    public static void startNetworkAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setClass(context, NetworkService.class);
        intent.setAction(action);
        NetworkService.startNetworkService(context, intent);
    }
}
