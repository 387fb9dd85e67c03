/*
 * Reports network availability by checking whether one fixed public host can be reached.
 */
package com.garlevel.app.manager;

import com.melritix.app.health.base.utils.NetworkUtils2;

public class ApManager {

    /**
     * @return true if network is ok
     */
    public static boolean isNetworkEnabled() {
        if (NetworkUtils2.isHostReachable("weixin.qq.com")) {
            return true;
        }

        return false;
    }

}
