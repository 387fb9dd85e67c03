/*
 * Sends ad show, click, failure and no-ad statistics to the app's API and fetches a position's ad
 * list, each request keyed by app id and device id. Each public log method takes its identifiers
 * from an AdResponse. Entries with ad info send its vert id; for shows and clicks, entries without
 * it fall back to the HL variants, which send the response id with "0" as the vert id. Results are
 * only logged.
 */
package com.melritix.health.ad;

import android.util.Log;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.AdResponse;

import org.json.JSONObject;

/**
 * 广告统计
 */
public class AdStatisticsManager {

    public static void clickHLLog(AdResponse adResponse) {
        requestAdLog(adResponse.getId(), "0", adResponse.getPosition_id(),
                "2");
    }

    /**
     * Clicks are sent as report type "2"; shows use "1", no-ad "3" and failures "4".
     */
    public static void clickLog(AdResponse adResponse) {
        if(adResponse.getAd_info() == null) {
            clickHLLog(adResponse);
            return;
        }
        requestAdLog(adResponse.getAd_info().getAd_vert_id(),
                adResponse.getPosition_id(), "2");
    }

    public static void faildLog(AdResponse adResponse) {
        // Without ad info an empty vert id is sent, rather than switching to the HL form.
        requestAdLog(adResponse.getAd_info() == null ? "" : adResponse.getAd_info().getAd_vert_id(),
                adResponse.getPosition_id(), "4");
    }

    public static void noAdLog(AdResponse adResponse) {
        requestAdLog(adResponse.getAd_info() == null ? "" : adResponse.getAd_info().getAd_vert_id(),
                adResponse.getPosition_id(), "3");
    }

    private static void requestAdLog(String adVertId, String positionId, String reportType) {
        // The three-argument form sends no ad id.
        requestAdLog(null, adVertId, positionId, reportType);
    }

    private static void requestAdLog(String adId, String adVertId, String positionId, String
            reportType) {
        Log.d("AdStatisticsManager", "requestAdLog: ");
        // Fire-and-forget: every callback only writes a debug log, so a failed report is neither
        // retried nor passed back to the caller.
        ApiManager.getInitialize().requestAdLog(adId, adVertId, positionId, AppInfo.getAppId(), HealthUtils.getDeviceId(),
                "1", reportType, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
                Log.d("AdStatisticsManager", "onError: ");
            }

            @Override
            public void onFail(JSONObject json) {
                Log.d("AdStatisticsManager", "onFail: ");
            }

            @Override
            public void onSuccess(Object result) {
                Log.d("AdStatisticsManager", "onSuccess: ");
            }
        });
    }

    /**
     * The app's ads of a position, in the order they are tried.
     */
    public static void requestAdList(String positionId, JsonListener<AdResponse> listener) {
        ApiManager.getInitialize().requestAdList(positionId, AppInfo.getAppId(), HealthUtils.getDeviceId(), "1", listener);
    }

    public static void showHLLog(AdResponse adResponse) {
        requestAdLog(adResponse.getId(), "0", adResponse.getPosition_id(),
                "1");
    }

    public static void showLog(AdResponse adResponse) {
        if(adResponse.getAd_info() == null) {
            showHLLog(adResponse);
            return;
        }
        requestAdLog(adResponse.getAd_info().getAd_vert_id(), adResponse.getPosition_id(),
                "1");
    }

}
