package com.garlevel.health.navigation;

import android.content.Context;
import android.text.TextUtils;

import com.garlevel.health.guahao.activity.GuaHaoDepartmentActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.health.api.bean.HospitalService;

/**
 * Opens a hospital of the registration list: a native registration hospital (native id
 * Station.REGISTRATION) opens the departments of its station, any other one its H5 page.
 */
public class HospitalNavigator {

    public static void open(Context context, String nativeId, String stationId, String h5Url) {
        if (HospitalService.Station.REGISTRATION.getId().equals(nativeId)) {
            GuaHaoDepartmentActivity.start(context, stationId);
        } else if (!TextUtils.isEmpty(h5Url)) {
            WebBridgeActivity.show(context, h5Url);
        }
    }
}
