// Stand-in for the Youzan shop SDK: there is no Youzan account service here, so syncing a user
// signs nobody in to the shop page.
package com.youzan.sdk;

import com.youzan.sdk.web.plugin.YouzanBrowser;

public final class YouzanSDK {

    private YouzanSDK() {
    }

    public static void syncRegisterUser(YouzanBrowser browser, YouzanUser user) {
    }
}
