/*
 * Passes an ad click to the clickAd(Context, AdResponse) method of the class named by the
 * AD_MANAGER string, invoked through ReflectUtils, so no compile-time reference to that class is
 * needed.
 */
package com.melritix.app.health.base.manager;

import android.content.Context;

import com.melritix.app.health.base.utils.ReflectUtils;
import com.melritix.health.api.bean.AdResponse;

public class ReflectManager {

    public static final String AD_MANAGER = "com.garlevel.app.manager.AdManager";

    public static void invokeAdManager(Context context, AdResponse response) {
        ReflectUtils.invokeMethod(AD_MANAGER,
                "clickAd",
                new Class[]{Context.class, AdResponse.class},
                new Object[]{context, response});
    }
}
