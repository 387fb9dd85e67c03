package com.garlevel.app.utils;

import android.content.Context;

import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;

/**
 * Detail screens of the store, films and novels.
 */
public class ProductDetailUtil {

    /**
     * Counts one view of a product's detail page on the server; from says where the user came from
     * ("search" or "").
     */
    public static void addPv(Context context, int productId, String productType, String from) {
        ApiManager.getInitialize().requestAddPv(String.valueOf(productId), productType, from, DeviceUtils.getDeviceId(), null);
    }
}
