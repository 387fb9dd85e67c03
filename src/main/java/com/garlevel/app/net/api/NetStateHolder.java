package com.garlevel.app.net.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.VolleyError;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.ui.view.listener.RefreshListener;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.AuthType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds the device's network state for the older portal's screens. Callers read it under four
 * names (state, netState, netStatus, currentStatus); refresh() sets them together from the
 * system's connectivity and tells the listeners when it changed.
 */
public class NetStateHolder {

    public static volatile NetStatus state = NetStatus.WITHWIFI;
    public static volatile NetStatus netState = NetStatus.WITHWIFI;
    public static volatile NetStatus netStatus = NetStatus.WITHWIFI;
    public static volatile NetStatus currentStatus = NetStatus.WITHWIFI;

    /** The free-time figures of the Wi-Fi authentication, when the server has given them. */
    public static AuthType freeTimeInfo;

    private static NetStateHolder instance;
    /** Held weakly, so a registered screen is let go once nothing else holds it. */
    private static final Set<RefreshListener> listeners = Collections.newSetFromMap(new WeakHashMap<RefreshListener, Boolean>());

    public static synchronized NetStateHolder getInstance() {
        if (instance == null) {
            instance = new NetStateHolder();
        }
        return instance;
    }

    public void addListener(RefreshListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /** Reads the connectivity again; listeners are told when the state changed. */
    public void refresh(Context context) {
        NetStatus now = NetStatus.WITHOUTNET;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            now = info.getType() == ConnectivityManager.TYPE_WIFI ? NetStatus.WITHWIFI : NetStatus.WITHPHONENET;
        }
        boolean changed = now != netStatus;
        state = netState = netStatus = currentStatus = now;
        if (changed) {
            List<RefreshListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners);
            }
            for (RefreshListener l : copy) {
                l.onRefresh();
            }
        }
    }

    /**
     * Checks the connection before a network step: with a connection the listener gets the state
     * in onSuccess, without one onError. (The flag is the callers' "show" flag; nothing is shown.)
     */
    public void checkNetwork(Context context, boolean show, JsonListener listener) {
        refresh(context);
        if (netStatus == NetStatus.WITHOUTNET) {
            listener.onError(new VolleyError("no network"));
        } else {
            listener.onSuccess(netStatus);
        }
    }
}
