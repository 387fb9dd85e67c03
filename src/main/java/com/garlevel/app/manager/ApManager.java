package com.garlevel.app.manager;

import com.melritix.toolkit.net.NetworkUtils;

public class ApManager {

    /**
     * @return true if network is ok
     */
    public static boolean isNetworkEnabled() {
        // Returns true only when this host answers; any other outcome counts as no network.
        if (NetworkUtils.isHostReachable("weixin.qq.com")) {
            return true;
        }

        return false;
    }

}
