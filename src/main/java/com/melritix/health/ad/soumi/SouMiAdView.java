/*
 * Requests one ad for the current show type in two stages that share mRequestInfo. init sets the
 * layout params and fills a request bean with app, device, network, SIM, screen and Wi-Fi fields,
 * then starts an IP lookup through a RequestIpListener holding this view. requestAd adds the IPs
 * and posts the bean as JSON. The response listener reaches the view through a weak reference,
 * takes the first ad and passes either its HTML snippet or its image, click URL, title and report
 * lists to loadAd. Errors and empty results are logged and end in noAd.
 */
package com.melritix.health.ad.soumi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.RequestIpListener;
import com.melritix.health.ad.soumi.bean.SouMiRequestInfo;
import com.melritix.health.ad.soumi.bean.SouMiTypeAdInfo;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.bean.AdReportInfo;
import com.melritix.health.api.modules.ad.bean.SouMiAdInfo;
import com.melritix.health.api.modules.ad.bean.SouMiInfo;
import com.melritix.health.api.modules.ad.bean.SouMiNativeMaterial;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.ScreenUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜米广告
 */
public class SouMiAdView extends BaseAdView {

    public SouMiAdView(Context context) {
        super(context);
    }

    /**
     * Built in init and completed in requestAd; it stays null unless init passed the show-type
     * check, so requestAd depends on init having run first.
     */
    private SouMiRequestInfo mRequestInfo;

    @Override
    public void init() {
        // Slot type codes are list 0, banner 1, insert 2 and open screen 3. sceenType is 2 in
        // every branch, and width and height are the creative size sent in the request.
        int adslottype = 0;
        int sceenType = 2;
        int height = 0;
        int width = 0;
        String slotid = getAdResponse().getAd_info().getAd_seat_id();

        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            //开屏广告
            adslottype = 3;
            sceenType = 2;
            height = 1280;
            width = 720;

            getAdLayoutParams().width = LayoutParams.MATCH_PARENT;
            getAdLayoutParams().height = LayoutParams.MATCH_PARENT;

        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
            //插屏广告
            adslottype = 2;
            sceenType = 2;
            // The request asks for 512x768 while the view is 256x384 dp; at density 2.0 the two
            // match at 512x768 px.
            height = 768;
            width = 512;

            setAdWidth(SizeUtils.dp2px(256));
            setAdHeight(SizeUtils.dp2px(384));

            getAdLayoutParams().width = getAdWidth();
            getAdLayoutParams().height = getAdHeight();

        } else if (getShowType() == AdLayout.ShowType.BANNER) {
            //banner广告
            adslottype = 1;
            sceenType = 2;
            height = 300;
            width = 750;

            getAdLayoutParams().width = LayoutParams.MATCH_PARENT;
            // 100 dp, converted to pixels for the screen density.
            getAdLayoutParams().height = SizeUtils.dp2px(100);

        } else if (getShowType() == AdLayout.ShowType.LIST) {
            //信息流广告
            adslottype = 0;
            sceenType = 2;
            // List ads send a 0x0 size and leave the layout params as they were.
            height = 0;
            width = 0;
        } else {
            // Unsupported show types end here with noAd and send nothing.
            noAd();
            return;
        }

        mRequestInfo = new SouMiRequestInfo();
        // The ad seat id from the response is sent as appid.
        mRequestInfo.setAppid(slotid);
        mRequestInfo.setAdslottype(adslottype);
        mRequestInfo.setApiver(1);
        mRequestInfo.setAppversion(AppInfo.getAppVersion());
        int connecttype = -1;
        // The network type string is first mapped to an index; a value not listed here, or an
        // unmatched case, leaves -1.
        switch (NetworkUtils2.getNetworkType(getContext())) {
            case "wifi":
                connecttype = 0;
                break;
            case "2g":
                connecttype = 1;
                break;
            case "3g":
                connecttype = 2;
                break;
            case "4g":
                connecttype = 3;
                break;
        }

        String connttypeStr = "1";
        // The index is shifted to the sent code: wifi "1", 2g "2", 3g "3", 4g "4". -1 keeps the
        // default "1", so an unknown network is sent the same as Wi-Fi.
        switch (connecttype) {
            case 0:
                connttypeStr = "1";
                break;
            case 1:
                connttypeStr = "2";
                break;
            case 2:
                connttypeStr = "3";
                break;
            case 3:
                connttypeStr = "4";
                break;
        }
        mRequestInfo.setConnecttype(connttypeStr);
        mRequestInfo.setCountrycode("CN");
        mRequestInfo.setDevicename(AppInfo.getModel());
        mRequestInfo.setDlanguage("zh");
        mRequestInfo.setDmanufacturer(Build.MANUFACTURER);
        mRequestInfo.setDversion(Build.VERSION.RELEASE);
        mRequestInfo.setHeight(height);
        mRequestInfo.setImei(PhoneInfo.getInstance().getDeviceId());
        mRequestInfo.setMacadd(AppInfo.getMacAddress());
        mRequestInfo.setPkgname(getContext().getPackageName());
        // The cast truncates the density, e.g. 2.75 becomes 2 and 1.5 becomes 1.
        mRequestInfo.setScreendensity((int) ScreenUtils2.getDensity(getContext()));
        mRequestInfo.setScreentype(sceenType);
        String imsi = PhoneInfo.getInstance().getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            imsi = "unknown";
        } else {
            if (imsi.length() > 5) {
                imsi = imsi.substring(0, 5);
            }
        }
        // simnetworkoperator gets the shortened value ("unknown" or at most five characters),
        // while simName below gets the raw subscriber id as returned.
        mRequestInfo.setSimnetworkoperator(imsi);
        mRequestInfo.setSimcountryiso("CN");
        mRequestInfo.setSimName(PhoneInfo.getInstance().getSubscriberId());
        mRequestInfo.setUuid(AppInfo.getUuid());
        mRequestInfo.setWidth(width);

        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // BSSID and SSID are filled only when Wi-Fi network info exists and is connected;
        // otherwise those fields stay unset in the bean.
        if (wifiInfo != null && wifiInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                mRequestInfo.setWifibssid(info.getBSSID());
                mRequestInfo.setWifissid(info.getSSID());
            }
        }

        // 获取ip后回调requestAd
        AppInfo.requestIp(new RequestIpListener(this));

    }

    /**
     * Only here does the request go out: the IPs are stored, then the whole bean is serialized
     * with fastjson and posted.
     */
    @Override
    public void requestAd(String ips) {
        mRequestInfo.setIps(ips);
        ApiManager.getInitialize(1).requestSouMiAd(JSON.toJSONString(mRequestInfo), new MyCustomListener(this));
    }


    /**
     * Both callbacks look the view up through a weak reference; once it has been collected, they
     * do nothing, not even logging.
     */
    private class MyCustomListener extends CustomListener<JSONObject> {

        private WeakReference<BaseAdView> mWeakReferenceAdView;

        public MyCustomListener(BaseAdView view) {
            mWeakReferenceAdView = new WeakReference<BaseAdView>(view);
        }

        @Override
        public void onError(VolleyError error) {
            BaseAdView ad = mWeakReferenceAdView.get();
            if (ad != null) {
                AdStatisticsManager.faildLog(ad.getAdResponse());
                ad.noAd();
            }
        }

        @Override
        public void onResponse(JSONObject object) {
            BaseAdView ad = mWeakReferenceAdView.get();
            if (ad != null) {
                if (object != null) {
                    SouMiInfo souMiInfo = JSON.parseObject(object.toString(), SouMiInfo.class);
                    // Only a successful response with a non-empty ad list goes on, and only its
                    // first ad is used.
                    if (souMiInfo.isSuccess()) {
                        List<SouMiAdInfo> ads = souMiInfo.getAds();
                        if (!ListUtils.isEmpty(ads)) {

                            SouMiAdInfo adInfo = ads.get(0);

                            String imageUrl = "";
                            String clickUrl = "";
                            String title = "";
                            List<AdReportInfo> showLogUrls = null;
                            // These defaults reach loadAd unchanged when native_material is null:
                            // empty strings and null report lists.
                            List<AdReportInfo> clicklLogUrls = null;

                            if (adInfo.getNative_material() != null) {
                                SouMiNativeMaterial nativeMateria = adInfo.getNative_material();

                                clickUrl = nativeMateria.getClick_url();
                                imageUrl = nativeMateria.getImage_url();
                                title = nativeMateria.getTitle();

                                // Each impression or click-monitor URL is wrapped in an
                                // AdReportInfo with only its url set; when the material exists,
                                // these lists are empty rather than null even if it has no URLs.
                                showLogUrls = new ArrayList<>();
                                //曝光urls
                                if (!ListUtils.isEmpty(nativeMateria.getImpression_log_url())) {
                                    for (String url : nativeMateria.getImpression_log_url()) {
                                        AdReportInfo info = new AdReportInfo();
                                        info.setUrl(url);
                                        showLogUrls.add(info);
                                    }
                                }

                                clicklLogUrls = new ArrayList<>();
                                //点击urls
                                if (!ListUtils.isEmpty(nativeMateria.getClick_monitor_url())) {
                                    for (String url : nativeMateria.getClick_monitor_url()) {
                                        AdReportInfo info = new AdReportInfo();
                                        info.setUrl(url);
                                        clicklLogUrls.add(info);
                                    }
                                }
                            }

                            //H5
                            if (adInfo.getMaterial_type() == SouMiTypeAdInfo.H5.ordinal()) {
                                //H5类型
                                ad.loadAd(adInfo.getHtml_snippet(), null, null);
                            } else {
                                //图片
                                ad.loadAd(clickUrl, imageUrl, title, showLogUrls, clicklLogUrls);
                            }
                            // material_type is compared with the position of H5 in
                            // SouMiTypeAdInfo, so reordering that enum changes which ads take the
                            // HTML path. Both branches end here and skip the no-ad path.
                            return;
                        }
                    }
                }

                //没有可用广告
                AdStatisticsManager.noAdLog(ad.getAdResponse());
                // Reached when the response is null, not successful or has no ads; the no-ad event
                // is logged before noAd.
                ad.noAd();

            }
        }
    }
}
