package com.garlevel.app.net.monitor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.service.NetworkService;
import com.garlevel.app.ui.view.listener.HomeRefreshWatcher;
import com.garlevel.app.utils.APUtils;
import com.melritix.health.api.bean.APinfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's network as the home screen shows it: asks the portal's Wi-Fi box (ap.html) which
 * access point the phone is on, keeps the answer in APUtils and the status in netStatus, then
 * broadcasts RECEIVE_ACTION and tells the watchers. Answered by the box, the phone is on the
 * portal's Wi-Fi; otherwise the status follows the system's connection.
 */
public class NetworkMonitor {

    public static final String RECEIVE_ACTION = "com.garlevel.app.action.GET_AP";

    public static NetStatus netStatus = NetStatus.WITHOUTNET;

    private static NetworkMonitor instance;

    private final List<HomeRefreshWatcher> mWatchers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public void addWatcher(HomeRefreshWatcher watcher) {
        if (!mWatchers.contains(watcher)) {
            mWatchers.add(watcher);
        }
    }

    public void removeWatcher(HomeRefreshWatcher watcher) {
        mWatchers.remove(watcher);
    }

    /** Asks the box again, on NetworkService's worker thread. */
    public void refresh(Context context) {
        NetworkService.startNetworkAction(context, "network_action_getap");
    }

    /** Blocking: run off the main thread. */
    public void scan(Context context) {
        APinfo info = readAp();
        if (info != null && info.getAp_sn() != null) {
            APUtils.setAp(info);
            netStatus = NetStatus.WITHWIFI;
        } else {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
            if (active == null || !active.isConnected()) {
                netStatus = NetStatus.WITHOUTNET;
            } else if (active.getType() == ConnectivityManager.TYPE_WIFI) {
                netStatus = NetStatus.HAVENOTNETWITHOUTCONNECTWITHOTHERWIFI;
            } else {
                netStatus = NetStatus.WITHPHONENET;
            }
        }
        context.sendBroadcast(new Intent(RECEIVE_ACTION).setPackage(context.getPackageName()));
        notifyNetChanged();
    }

    /** Tells the watchers on the main thread. */
    public void notifyNetChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (HomeRefreshWatcher watcher : new ArrayList<>(mWatchers)) {
                    watcher.update();
                }
            }
        });
    }

    private APinfo readAp() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpUrlManager.getInstance().getAp()).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = JSON.parseObject(out.toString("UTF-8"));
            if (json == null || !"0".equals(json.getString("code"))) {
                return null;
            }
            return json.getObject("result", APinfo.class);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
