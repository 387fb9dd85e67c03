/*
 * Sends click-monitoring requests. reportTracking fills tokens in a template URL with device
 * values, hashing identifiers through HashUtils, and sends it through ApiManager with callbacks
 * that ignore the outcome. requestTrackingUrls sends each URL in a comma-separated list.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.health.api.ApiImpl;
import com.melritix.health.api.JsonListener;

import org.json.JSONObject;

public class TrackingHelper {
    private static TrackingHelper instance = new TrackingHelper();

    public static TrackingHelper getInstance() {
        return instance;
    }

    /**
     * 执行点击监测
     */
    public void reportTracking(Context context, String targetUrl) {

        if(targetUrl == null){
            return;
        }
        // Plain substring replacement changes every occurrence of a token, in this order, and a
        // token whose device value is empty stays in the URL.
        targetUrl = targetUrl.replace("OS", "" + 0);

        if (!TextUtils.isEmpty(DeviceInfo.getWifiIp(context))) {
            targetUrl = targetUrl.replace("IP", DeviceInfo.getWifiIp(context));
        }
        if (!TextUtils.isEmpty(PhoneInfo.getInstance().getDeviceId())) {
            // The device id is hashed before it goes into the URL.
            targetUrl = targetUrl.replace("IMEI", HashUtils.hash(PhoneInfo.getInstance().getDeviceId()));
        }
        String androidId = DeviceUtils.getAndroidID();
        if (!TextUtils.isEmpty(androidId)) {
            // ANDROIDID1 receives the raw id, and __ANDROIDID__ receives its hash wrapped in
            // double underscores.
            targetUrl = targetUrl.replace("ANDROIDID1", androidId)
                    .replace("__ANDROIDID__", "__" + HashUtils.hash(androidId) + "__");
        }
        if (!TextUtils.isEmpty(DeviceInfo.getMacAddress())) {
            // MAC1 receives the hash of the upper-cased MAC with its colons. __MAC__ receives the
            // hash with the colons removed: aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF before hashing.
            targetUrl = targetUrl.replace("MAC1", HashUtils.hash(DeviceInfo.getMacAddress().toUpperCase()))
                    .replace("__MAC__", "__" + HashUtils.hash(DeviceInfo.getMacAddress().replaceAll("\\:", "").toUpperCase()) + "__");
        }
        if (targetUrl != null) {
            ApiManager.getInitialize(targetUrl).requestMiaoZhen(new JsonListener<String>() {


                @Override public void onSuccess(Object response) {

                }

                @Override public void onFail(JSONObject object) {

                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }
    }

    public void requestTrackingUrls(String reportUrls) {
        if (TextUtils.isEmpty(reportUrls)) {
            return;
        }
        // Empty entries, such as the middle one in "a,,b", are skipped, and a null listener drops
        // every response.
        String[] split = reportUrls.split(",");
        for (String url : split) {
            if (!TextUtils.isEmpty(url)) {
                ApiImpl.getInitialize(url).requestUrl(null);
            }
        }
    }
}
