/*
 * Requests one list-style ad from an exchange endpoint and hands the first returned creative to
 * the base view. init continues only for the LIST show type, where it starts an IP lookup through
 * AppInfo.requestIp with a RequestIpListener bound to this view. requestAd takes an IP string,
 * collects the WebView user agent and a device description, and sends them through ApiManager. The
 * response callback either calls loadAd with the creative URL, image source, title and parsed
 * impression and click trackers, or logs the outcome and falls back to noAd.
 */
package com.melritix.health.ad.exchange;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.RequestIpListener;
import com.melritix.health.ad.exchange.bean.ExchangeAdInfo;
import com.melritix.health.ad.exchange.bean.ExchangeDeviceInfo;
import com.melritix.health.ad.exchange.bean.ExchangeInfo;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.bean.AdReportInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.ScreenUtils2;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ExchangeAdView extends BaseAdView {
    public ExchangeAdView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Any show type other than LIST ends here with noAd and never reaches the IP lookup.
        if (getShowType() == AdLayout.ShowType.LIST) {
            AppInfo.requestIp(new RequestIpListener(this));
        } else {
            noAd();
        }
    }

    @Override
    public void requestAd(String ip) {
        String seatId = getAdResponse().getAd_info().getAd_seat_id();

        // 获取默认的navigator对象的userAgent，在不同机型上不一样，因此需要单独获取
        WebView webView = new WebView(getContext());
        // The throwaway WebView exists only to read its default user agent and is destroyed right
        // after. The encoded string is sent as its own request argument.
        String userAgent = URLEncoder.encode(webView.getSettings().getUserAgentString());
        webView.destroy();

        ExchangeDeviceInfo deviceInfo = new ExchangeDeviceInfo();
        deviceInfo.setIdentify_type("imei");
        deviceInfo.setUdid(PhoneInfo.getInstance().getDeviceId());
        deviceInfo.setAndroid_id(DeviceUtils.getAndroidID());
        deviceInfo.setMac(AppInfo.getMacAddress());
        deviceInfo.setVendor(Build.MANUFACTURER);
        deviceInfo.setModel(AppInfo.getModel());
        deviceInfo.setOs(1);
        deviceInfo.setOs_version(Build.VERSION.RELEASE);

        // Network codes sent to the exchange are wifi 1, 2g 2, 3g 3 and 4g 4. Any other string
        // from NetworkUtils2 sends 0.
        switch (NetworkUtils2.getNetworkType(getContext())) {
            case "2g":
                deviceInfo.setNetwork(2);
                break;
            case "3g":
                deviceInfo.setNetwork(3);
                break;
            case "4g":
                deviceInfo.setNetwork(4);
                break;
            case "wifi":
                deviceInfo.setNetwork(1);
                break;
            default:
                deviceInfo.setNetwork(0);
                break;
        }

        // The checks run in order and the first match wins. A device that matches none of them
        // sends operator 0.
        int operator = 0;
        if (PhoneInfo.getInstance().isChinaMobile()) {
            operator = 1;
        } else if (PhoneInfo.getInstance().isChinaTelecom()) {
            operator = 3;
        } else if (PhoneInfo.getInstance().isChinaUnicom()) {
            operator = 2;
        }
        deviceInfo.setOperator(operator);
        deviceInfo.setDensity(String.valueOf(ScreenUtils2.getDensity(getContext())));
        deviceInfo.setWidth(ScreenUtils2.getDefaultDisplay(getContext()).getWidth());
        deviceInfo.setHeight(ScreenUtils2.getDefaultDisplay(getContext()).getHeight());

        // fastjson writes the bean through its getters, so the JSON keys are the underscore names
        // such as android_id. The resulting text then passes through URLDecoder.decode before it
        // is sent.
        String deviceInfoStr = URLDecoder.decode(JSONObject.toJSONString(deviceInfo));

        ApiManager.getInitialize().requestExchangeAd(ip, userAgent, seatId,
                "jpg,png,gif,c,icon", "1.2.1",
                deviceInfoStr, new CustomListener<org.json.JSONObject>() {
                    @Override
                    public void onResponse(org.json.JSONObject response) {

                        if (response != null) {
                            // Two parsers read the same response. fastjson maps it to ExchangeInfo
                            // for the creative fields, and the impression map is read below from
                            // the raw org.json object. If the ad list is null or empty, the no-ad
                            // path runs instead.
                            ExchangeInfo exchangeInfo = JSON.parseObject(response.toString(), ExchangeInfo.class);
                            if (exchangeInfo != null && !ListUtils.isEmpty(exchangeInfo.getAd())) {
                                List<AdReportInfo> tempImpList = null;
                                if (response.has("ad")) {
                                    try {
                                        JSONArray adArray = response.getJSONArray("ad");
                                        if (adArray.length() > 0) {
                                            org.json.JSONObject jsonObject = adArray.getJSONObject(0);
                                            // The imp object maps delay keys to arrays of URLs,
                                            // and each URL becomes one AdReportInfo carrying its
                                            // key as an integer delay. For example,
                                            // {"0":["a","b"],"3":["c"]} yields three entries with
                                            // delays 0, 0 and 3. Only the first element of the ad
                                            // array is read, matching the creative chosen below.
                                            if (jsonObject.has("imp")) {
                                                tempImpList = new ArrayList<>();
                                                org.json.JSONObject urlObject = jsonObject.getJSONObject("imp");
                                                Iterator<String> keys = urlObject.keys();
                                                while (keys.hasNext()) {
                                                    String key = keys.next();
                                                    if (urlObject.has(key)) {
                                                        JSONArray array = urlObject.getJSONArray(key);
                                                        if (array.length() > 0) {
                                                            for (int i = 0; i < array.length(); i++) {
                                                                AdReportInfo info = new AdReportInfo();
                                                                info.setUrl(array.getString(i));
                                                                info.setDelay(Integer.valueOf(key));
                                                                tempImpList.add(info);
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        // On a JSON error, tempImpList keeps whatever entries were
                                        // added before the failure, or stays null if the imp
                                        // object was never reached. The ad still loads.
                                        e.printStackTrace();
                                    }
                                }

                                ExchangeAdInfo adInfo = exchangeInfo.getAd().get(0);
                                List<AdReportInfo> tempClkList = null;
                                // Click trackers carry only a URL, with no delay. With no clk
                                // list, tempClkList stays null, just as tempImpList does when imp
                                // is absent.
                                if (!ListUtils.isEmpty(adInfo.getClk())) {
                                    tempClkList = new ArrayList<>();
                                    for (String clk : adInfo.getClk()) {
                                        AdReportInfo info = new AdReportInfo();
                                        info.setUrl(clk);
                                        tempClkList.add(info);
                                    }
                                }

                                loadAd(adInfo.getUrl(), adInfo.getSrc(),
                                        adInfo.getTitle(), tempImpList, tempClkList);
                                // Returning skips the no-ad logging below, which is reached only
                                // for a null response or an empty ad list.
                                return;
                            }
                        }
                        AdStatisticsManager.noAdLog(getAdResponse());
                        noAd();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Request errors are logged as a failure rather than as no ad, and then
                        // the view falls back the same way.
                        AdStatisticsManager.faildLog(getAdResponse());
                        noAd();
                    }
                });
    }
}
