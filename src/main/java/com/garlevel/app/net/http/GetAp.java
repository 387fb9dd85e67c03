package com.garlevel.app.net.http;

import android.content.Context;

import com.garlevel.app.service.NetworkService;

/**
 * Asks the hospital Wi-Fi box again for its access point and speed-up state (NetworkService's
 * "network_action_getap"), after the user opened or closed the speed-up service.
 */
public class GetAp {

    public void onNetOpen(Context context) {
        NetworkService.startNetworkAction(context, "network_action_getap");
    }
}
