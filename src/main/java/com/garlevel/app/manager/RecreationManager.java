/*
 * Routes a tapped entertainment station to its screen and then logs the open to the server.
 * Without a network it shows the network-error screen and returns before any routing or logging
 * happens. The station's native id is compared with the Station enum ids to choose the TV, movies,
 * game-download or app-download screen. Each choice records a type code that the data-log request
 * then sends. Analytics events are also reported for the TV and app stations.
 */
package com.garlevel.app.manager;

import android.content.Context;

import com.android.volley.Response;
import com.melritix.app.health.base.activity.NetworkErrorActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.bean.HealthService;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.movies.MoviesActivity;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.tv.activity.TVActivity;
import com.garlevel.app.ui.activity.RecreationActivity;

import org.json.JSONObject;

/**
 * 描述：娱乐模块
 */
public class RecreationManager {

    public static int TYPE_COUNT = 6;

    public static void onOpen(Context context, HealthService station) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkErrorActivity.start(context);
            return;
        }
        // Stays empty when the native id matches none of the stations, and the log request is
        // still sent with that empty type.
        String typeCount = "";
        if (HospitalService.Station.TV.getId().equals(station.getNative_id())) {
            typeCount = "6";
            // TV is the one station that reports two analytics events, both on the same tap.
            TVActivity.start4(context);
            UmengHelper.reportEventByKey(context, "pptzbdj");
            UmengHelper.reportEventByKey(context, "sykzbdj");
        } else if (HospitalService.Station.MOVIES.getId().equals(station.getNative_id())) {
            typeCount = "2";
            MoviesActivity.start(context);
        } else if (HospitalService.Station.DOWNLOAD_GAME.getId().equals(station.getNative_id())) {
            typeCount = "1";
            // RecreationActivity receives 2 here and 3 for the app station, so one activity serves
            // both download lists.
            RecreationActivity.start(context, 2);
        } else if (HospitalService.Station.DOWNLOAD_APP.getId().equals(station.getNative_id())) {
            typeCount = "3";
            RecreationActivity.start(context, 3);
            UmengHelper.reportEventByKey(context, "syzyydj");
        } else if (HospitalService.Station.MOVIES.getId().equals(station.getNative_id())) {
        } else if (HospitalService.Station.MOVIES.getId().equals(station.getNative_id())) {
        }
        //进行打点 type：1游戏，2影视，3应用，6直播
        ApiManager.getInitialize().requestAddDataLog(DeviceUtils.getDeviceId(), DeviceUtils.getDeviceInfo(), typeCount, "1", new Response.Listener<JSONObject>() {
            // A null response is skipped; otherwise the JSON text is mapped onto BaseResult.
            public void handleResponse(JSONObject response) {
                if (response != null) {
                    BaseResult obj = JsonUtil.fromJson(response.toString(), BaseResult.class);
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                // Volley calls onResponse, which simply forwards to handleResponse.
                handleResponse(response);
            }
        });
    }
}
