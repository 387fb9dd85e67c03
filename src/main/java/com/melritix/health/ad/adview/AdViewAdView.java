/*
 * Loads one ad from the AdView network into a BaseAdView slot. init asks for the device IP, and
 * RequestIpListener then calls requestAd with it. requestAd sizes the slot for the show type,
 * builds a signed request from device, network and channel data, and sends it through ApiManager.
 * The ad fields come from parsing the JSON reply into AdViewInfo, while the delayed report URLs
 * are read from the raw JSON; the first ad then goes to one of BaseAdView's loadAd overloads.
 * Every failure path ends in noAd after a failure or no-ad log.
 */
package com.melritix.health.ad.adview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.HashUtils;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.RequestIpListener;
import com.melritix.health.ad.adview.bean.AdViewAdInfo;
import com.melritix.health.ad.adview.bean.AdViewImageAdInfo;
import com.melritix.health.ad.adview.bean.AdViewInfo;
import com.melritix.health.ad.adview.bean.AdViewNativeAdInfo;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.bean.AdReportInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdView ad load view
 */
public class AdViewAdView extends BaseAdView {

    public AdViewAdView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Ad loading starts only once the IP arrives: RequestIpListener calls requestAd with the
        // fetched IP or the local one.
        AppInfo.requestIp(new RequestIpListener(this));
    }

    /**
     * multi is the IP handed in by RequestIpListener and is sent unchanged in the request.
     */
    @Override
    public void requestAd(String multi) {
        final int innerWidth;
        final int innerHeight;
        final int inner_position_type;
        int inner_layout_style;

        // The device id goes into both the request and the signature below.
        final String androidId = PhoneInfo.getInstance().getDeviceId();
        String adspace;

        // 广告位
        adspace = getAdResponse().getAd_info().getAd_seat_id();

        // Each show type sets the slot's layout size and the width, height, position type and
        // layout style sent in the request; for example, INSERT_SCREEN sets the slot to 256 by 384
        // dp but requests 768 by 512.
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            getAdLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getAdLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            innerWidth = 1280;
            innerHeight = 720;
            inner_position_type = 4;
            inner_layout_style = 5;
        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
            // The insert-screen size is also stored on the view, so getAdWidth and getAdHeight
            // return it.
            setAdWidth(SizeUtils.dp2px(256));
            setAdHeight(SizeUtils.dp2px(384));
            getAdLayoutParams().width = getAdWidth();
            getAdLayoutParams().height = getAdHeight();
            innerWidth = 768;
            innerHeight = 512;
            inner_position_type = 1;
            inner_layout_style = 3;
        } else if (getShowType() == AdLayout.ShowType.BANNER) {
            getAdLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // This banner height is 100 dp, converted to pixels.
            getAdLayoutParams().height = SizeUtils.dp2px(100);
            innerWidth = 300;
            innerHeight = 750;
            inner_position_type = 0;
            inner_layout_style = 0;
        } else if (getShowType() == AdLayout.ShowType.LIST) {
            // LIST leaves the layout params as they are and sends zero for both sizes.
            innerWidth = 0;
            innerHeight = 0;
            inner_position_type = 6;
            inner_layout_style = 8;
        }else {
            // Any other show type sends no request and goes straight to noAd.
            noAd();
            return;
        }

        String operator = "";
        // Only the four listed network types are passed on; any other returned type leaves
        // operator empty.
        switch (NetworkUtils2.getNetworkType(getContext())) {
            case "wifi":
                operator = "wifi";
                break;
            case "2g":
                operator = "2g";
                break;
            case "3g":
                operator = "3g";
                break;
            case "4g":
                operator = "4g";
                break;
            default:
                break;
        }

        //获取自定义渠道号
        String channelNo = com.melritix.app.health.base.utils.DeviceUtils.getChannel();
        // A null or empty channel becomes empty, and a channel longer than five characters is cut,
        // so abcdefg gives abcde.
        if (TextUtils.isEmpty(channelNo)) {
            channelNo = "";
        } else if (channelNo.length() > 5) {
            channelNo = channelNo.substring(0, 5);
        }

        String packageName = getContext().getPackageName();
        // The timestamp is in milliseconds, so the signature differs on every request.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signed string joins the app id, device id, a literal 0, the channel, the package
        // name and the timestamp, then the secret; the channel, package name and timestamp are the
        // same values sent below, so the signature covers what is sent.
        String sortString = "YOUR_ADVIEW_APP_ID" + androidId + "0" + channelNo + packageName + timestamp
                + "YOUR_ADVIEW_APP_SECRET";
        String sign = HashUtils.hash(sortString);
        ApiManager.getInitialize()
                .requestAdViewAd("1", "YOUR_ADVIEW_APP_ID", String.valueOf(inner_position_type), "0",
                        String.valueOf(inner_layout_style),
                        adspace, String.valueOf(innerHeight),
                        String.valueOf(innerWidth), multi, "0",
                        Build.VERSION.RELEASE,
                        AppInfo.getModel(), Build.MANUFACTURER, "0", androidId,
                        AppInfo.getAppVersion(), DeviceUtils.getAndroidID(), operator, channelNo, "0",
                        packageName, timestamp, sign,
                        new CustomListener<JSONObject>() {
                            @Override
                            public void onError(VolleyError error) {
                                // A network or server error is logged as a failure before the slot
                                // gives up.
                                AdStatisticsManager.faildLog(getAdResponse());
                                noAd();
                            }

                            @Override
                            public void onResponse(JSONObject response) {
                                if (response != null) {
                                    String result = response.toString();
                                    // fastjson maps the reply onto AdViewInfo; only a res value of
                                    // 1 goes on.
                                    AdViewInfo adViewInfo = JSON.parseObject(result, AdViewInfo.class);
                                    if (adViewInfo != null && adViewInfo.getRes() == 1) {
                                        List<AdViewAdInfo> adInfoList = adViewInfo.getAd();
                                        if (!ListUtils.isEmpty(adInfoList)) {
                                            // Only the first ad in the list is used, even if the
                                            // reply holds more.
                                            AdViewAdInfo adInfo = adInfoList.get(0);
                                            List<AdReportInfo> delayUrls = new ArrayList<AdReportInfo>();
                                            List<AdReportInfo> clickUrls = new ArrayList<AdReportInfo>();
                                            // The delayed report URLs are read from the raw JSON:
                                            // es maps a delay key to an array of URLs, so es with
                                            // key 3 holding u1 and u2 gives two reports with delay
                                            // 3.
                                            if (response.has("ad")) {
                                                try {
                                                    JSONArray adArray = response.getJSONArray("ad");
                                                    if (adArray.length() > 0) {
                                                        // Only the first entry of the raw ad array is read,
                                                        // the same ad as adInfo above.
                                                        JSONObject adObject = adArray.getJSONObject(0);
                                                        if (adObject.has("es")) {
                                                            JSONObject esObject = adObject.getJSONObject("es");
                                                            Iterator<String> esList = esObject.keys();
                                                            while (esList.hasNext()) {
                                                                String key = esList.next();
                                                                if (esObject.has(key)) {
                                                                    JSONArray delayArray = esObject.getJSONArray(key);
                                                                    if (delayArray.length() > 0) {
                                                                        for (int i = 0; i < delayArray.length(); i++) {
                                                                            AdReportInfo reportInfo = new AdReportInfo();
                                                                            reportInfo.setUrl(delayArray.getString(i));
                                                                            // The key string becomes the delay, so the keys must
                                                                            // be numeric.
                                                                            reportInfo.setDelay(Integer.valueOf(key));
                                                                            delayUrls.add(reportInfo);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    // A JSONException stops the walk but keeps the
                                                    // reports gathered so far, and the ad still loads.
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Each ec URL becomes a click report with no delay
                                            // set.
                                            if (!ListUtils.isEmpty(adInfo.getEc())) {
                                                for (String url : adInfo.getEc()) {
                                                    AdReportInfo reportInfo = new AdReportInfo();
                                                    reportInfo.setUrl(url);
                                                    clickUrls.add(reportInfo);
                                                }
                                            }

                                            // The target URL is al, else fallback, else dl, else
                                            // empty.
                                            String currentUrl = "";
                                            if (!TextUtils.isEmpty(adInfo.getAl())) {
                                                currentUrl = adInfo.getAl();
                                            } else if (!TextUtils.isEmpty(adInfo.getFallback())) {
                                                currentUrl = adInfo.getFallback();
                                            } else if (!TextUtils.isEmpty(adInfo.getDl())) {
                                                currentUrl = adInfo.getDl();
                                            }

                                            // Types 5, 3 and 0 load the first api entry as an
                                            // image with no title; an empty api list falls through
                                            // to the no-ad path.
                                            if (adInfo.getAt() == 5 || adInfo.getAt() == 3 || adInfo.getAt() == 0) { // 图片
                                                List<String> adInfoApi = adInfo.getApi();
                                                if (!ListUtils.isEmpty(adInfoApi)) {
                                                    String adImageUrl = adInfoApi.get(0);
                                                    loadAd(currentUrl, adImageUrl, "", delayUrls, clickUrls);
                                                    return;
                                                }
                                            } else if (adInfo.getAt() == 4) {
                                                // Type 4 passes xs to the other loadAd overload
                                                // along with the same report lists.
                                                loadAd(adInfo.getXs(), delayUrls, clickUrls);
                                                return;
                                            } else if (adInfo.getAt() == 8) { // 原生
                                                // Type 8 uses the first native image and the native
                                                // title, with the target URL chosen above.
                                                AdViewNativeAdInfo nativeAdInfo = adInfo.getNativeAdInfo();
                                                List<AdViewImageAdInfo> imageList = nativeAdInfo.getImages();
                                                if (!ListUtils.isEmpty(imageList)) {
                                                    AdViewImageAdInfo imageAdInfo = imageList.get(0);
                                                    loadAd(currentUrl, imageAdInfo.getUrl(), nativeAdInfo.getTitle(), delayUrls, clickUrls);
                                                    return;
                                                }
                                            }

                                            // Reached only when no branch loaded anything, so the
                                            // slot falls back through noAd.
                                            AdStatisticsManager.noAdLog(getAdResponse());
                                            noAd();
                                            return;
                                        }
                                    }
                                }

                                // Reached when the reply is null, parses to null, has a res other
                                // than 1, or holds no ads.
                                AdStatisticsManager.noAdLog(getAdResponse());
                                noAd();
                            }
                        });

    }

}
