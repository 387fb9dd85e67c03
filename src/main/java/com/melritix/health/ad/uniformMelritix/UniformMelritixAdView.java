/*
 * Fetches a single ad from the uniform Melritix service and ends in either a BaseAdView loadAd
 * call or noAd. init picks the ad type and creative size from the show type, sizes the layout,
 * fills mRequestInfo from the device and app, and then starts an IP lookup with a
 * RequestIpListener on this view. requestAd must run after init, because it adds the IP to
 * mRequestInfo and sends every field to ApiManager. MyCustomListener maps the reply's return code
 * either to handleAdShow or to a logged noAd. handleAdShow uses only the first ad and turns its
 * tracking URL lists into AdReportInfo lists. For download ads it also records the app in the
 * download set stored through SPManager.
 */
package com.melritix.health.ad.uniformMelritix;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.R;
import com.melritix.health.ad.RequestIpListener;
import com.melritix.health.ad.uniformMelritix.bean.UniformRequestInfo;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.bean.AdReportInfo;
import com.melritix.health.api.bean.DownloadAdInfo;
import com.melritix.health.api.modules.ad.bean.UniformMelritixAdInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.ScreenUtils2;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Requests one ad from the uniform Melritix endpoint. init builds the request from the show type and
 * the device, and requestAd adds the IP. The reply is then shown, logged as no-ad, or logged as
 * failed.
 */
public class UniformMelritixAdView extends BaseAdView {
    /**
     * Built by init and read by requestAd. It stays null when init meets an unknown show type, so
     * requestAd must not run in that case.
     */
    private UniformRequestInfo mRequestInfo;

    public UniformMelritixAdView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // These zero defaults survive only for LIST, which requests a 0x0 creative; every other
        // branch overwrites them or returns.
        int adType = 0;
        int width = 0, height = 0;
        String adId = getAdResponse().getAd_info().getAd_seat_id();
        // Each branch pairs the server-side ad type with a creative size in pixels, which is
        // separate from the on-screen size set on the layout params.
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            adType = 2;
            width = 720;
            height = 1280;
            getAdLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getAdLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
            adType = 4;
            width = 512;
            height = 768;
            // The creative is 512x768 px but the view is 256x384 dp. Both have a 2:3 ratio, so on
            // a screen with density 2.0 the view is exactly 512x768 px.
            setAdWidth(SizeUtils.dp2px(256));
            setAdHeight(SizeUtils.dp2px(384));
            getAdLayoutParams().width = getAdWidth();
            getAdLayoutParams().height = getAdHeight();
        } else if (getShowType() == AdLayout.ShowType.BANNER) {
            adType = 1;
            width = 750;
            height = 300;
            getAdLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 100 dp tall whatever the density, while a 750x300 creative is requested.
            getAdLayoutParams().height = SizeUtils.dp2px(100);
        } else if (getShowType() == AdLayout.ShowType.LIST) {
            // LIST leaves the layout params and ad size untouched, so the container's own sizing
            // applies.
            adType = 7;
            width = 0;
            height = 0;
        } else {
            // Returns before mRequestInfo is built or the IP is fetched, so no request is sent.
            noAd();
            return;
        }
        mRequestInfo = new UniformRequestInfo();
        mRequestInfo.setAdid(adId);//广告id
        mRequestInfo.setAdtype(adType);//广告类型：1=banner;2=开屏;4=插屏;7=信息流
        mRequestInfo.setWidth(width);//广告宽度
        mRequestInfo.setHeight(height);
        mRequestInfo.setDevicetype(AppInfo.isPad(getContext()) ? 1 : 2);//设备类型：1=平板;2=手机
        mRequestInfo.setOs(0);//标识操作系统：0=Android
        mRequestInfo.setOsv(Build.VERSION.RELEASE);//操作系统版本
        mRequestInfo.setPkgname(getContext().getPackageName());//app包名
        // Only the app name and the user agent are URL-encoded. The one-argument URLEncoder.encode
        // uses the platform default charset, and a name such as "My App" becomes "My+App".
        mRequestInfo.setAppname(URLEncoder.encode(getContext().getString(R.string.app_name)));//app名称
        mRequestInfo.setUa(URLEncoder.encode(getUserAgent()));//用户浏览器ua字符串
        mRequestInfo.setUuid(com.melritix.app.health.base.utils.DeviceUtils.getUuid());//用户设备号
        mRequestInfo.setMac(DeviceUtils.getMacAddress());//mac地址
        mRequestInfo.setAnid(DeviceUtils.getAndroidID());//Android ID
        mRequestInfo.setPw(ScreenUtils2.getDefaultDisplay(getContext()).getWidth());//屏幕分辨率宽
        mRequestInfo.setPh(ScreenUtils2.getDefaultDisplay(getContext()).getHeight());//屏幕分辨率高
        mRequestInfo.setCarrier(PhoneInfo.getInstance().getOperatorType());//运营商
        mRequestInfo.setConn(NetworkUtils2.getConnectType(getContext()));//联网类型
        mRequestInfo.setDensity(String.valueOf(ScreenUtils2.getDensity(getContext())));//屏幕密度
        // The brand is lowercased before sending, while the model is sent as returned.
        mRequestInfo.setBrand(AppInfo.getBrand().toLowerCase());
        mRequestInfo.setModel(AppInfo.getModel());
        mRequestInfo.setLon(CityUtils.getLongitude());//经度
        mRequestInfo.setLat(CityUtils.getLatitude());//纬度
        mRequestInfo.setTrq(0);//点击监测
        // Starts the IP lookup with this view wrapped in a RequestIpListener. Every other field
        // must already be set here, because requestAd sends them as they stand after adding the
        // IP.
        AppInfo.fetchIp(new RequestIpListener(this));
    }

    /**
     * Reads the http.agent system property, the VM's default HTTP user agent string.
     */
    private String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * 处理广告返回并展示
     */
    private void handleAdShow(final UniformMelritixAdInfo adInfo) {
        //接口返回200，代表request成功，但是不保证一定能获取到广告。
        List<UniformMelritixAdInfo.AdInfo> ads = adInfo.getAds();
        // A 200 reply with no ads counts as no-ad, not as a failure.
        if (ListUtils.isEmpty(ads)) {
            adResponseError();//广告请求失败
        } else {
            // Only the first ad is used, and any later entries are ignored.
            UniformMelritixAdInfo.AdInfo adInfo2 = ads.get(0);
            // When admt is 2, an empty url rejects the ad before any tracking list is built.
            if (adInfo2.getAdmt() == 2 && TextUtils.isEmpty(adInfo2.getUrl())) {
                adResponseError();//广告请求失败
                return;
            }
            String openUrl = adInfo2.getUrl();
            String adDescription = adInfo2.getDisplaytitle();
            // The show and ok lists are never null but may be empty. The click and download lists
            // stay null unless adct is 2, and only the loadAd overloads that take four lists
            // receive them.
            List<AdReportInfo> showImpList = new ArrayList<>(), okImpList = new ArrayList<>(); ArrayList<AdReportInfo> clickImpList = null, downImpList = null;
            if (!ListUtils.isEmpty(adInfo2.getImgtracking())) {
                for (String s : adInfo2.getImgtracking()) {
                    AdReportInfo adReportInfo = new AdReportInfo();
                    adReportInfo.setUrl(s);
                    showImpList.add(adReportInfo);
                }
            }
            if (!ListUtils.isEmpty(adInfo2.getThclkurl())) {
                for (String s : adInfo2.getThclkurl()) {
                    AdReportInfo adReportInfo = new AdReportInfo();
                    adReportInfo.setUrl(s);
                    okImpList.add(adReportInfo);
                }
            }
            // When adct is 2, dsurl fills clickImpList and dfurl fills downImpList; an empty
            // source leaves its list empty rather than null.
            if (adInfo2.getAdct() == 2) {//下载类
                clickImpList = new ArrayList<>();
                downImpList = new ArrayList<>();
                if (!ListUtils.isEmpty(adInfo2.getDsurl())) {
                    for (String s : adInfo2.getDsurl()) {
                        AdReportInfo adReportInfo = new AdReportInfo();
                        adReportInfo.setUrl(s);
                        clickImpList.add(adReportInfo);
                    }
                }
                if (!ListUtils.isEmpty(adInfo2.getDfurl())) {
                    for (String s : adInfo2.getDfurl()) {
                        AdReportInfo adReportInfo = new AdReportInfo();
                        adReportInfo.setUrl(s);
                        downImpList.add(adReportInfo);
                    }
                }
            }

            // admt 2 with a non-empty adm uses the url-and-adm loadAd, admt 4 with a non-empty
            // adhtml uses the HTML loadAd, and anything else is no-ad. For example, admt 2 and
            // adct 1 with a non-empty url and adm calls loadAd(openUrl, adm, title, showImpList,
            // okImpList).
            if (adInfo2.getAdmt() == 2 && !TextUtils.isEmpty(adInfo2.getAdm())) {
                if (adInfo2.getAdct() == 2) {
                    loadAd(openUrl, adInfo2.getAdm(), adDescription, showImpList, okImpList, clickImpList, downImpList);
                    if (!TextUtils.isEmpty(adInfo2.getDpn())) {
                        // The download record is saved only when adct is 2 and dpn is non-empty,
                        // and only after loadAd has been called.
                        saveDownloadAdInfo(adInfo2);
                    }
                } else {
                    loadAd(openUrl, adInfo2.getAdm(), adDescription, showImpList, okImpList);
                }
            } else if (adInfo2.getAdmt() == 4 && !TextUtils.isEmpty(adInfo2.getAdhtml())) {
                if (adInfo2.getAdct() == 2) {
                    loadAd(adInfo2.getAdhtml(), showImpList, okImpList, clickImpList, downImpList);
                    if (!TextUtils.isEmpty(adInfo2.getDpn())) {
                        saveDownloadAdInfo(adInfo2);
                    }
                } else {
                    loadAd(adInfo2.getAdhtml(), showImpList, okImpList);
                }
            } else {
                adResponseError();//广告请求失败
            }
        }
    }

    /**
     * 保存下载类广告信息
     */
    private void saveDownloadAdInfo(UniformMelritixAdInfo.AdInfo adInfo) {
        // The install and launch lists are created only when the ad supplies URLs for them, so
        // either one may stay null in the saved record.
        DownloadAdInfo downloadAdInfo = new DownloadAdInfo();
        downloadAdInfo.setAppName(adInfo.getDan());
        downloadAdInfo.setPackageName(adInfo.getDpn());
        if (!ListUtils.isEmpty(adInfo.getIfurl())) {
            if (downloadAdInfo.getInstallCompleteList() == null) {
                downloadAdInfo.setInstallCompleteList(new ArrayList<AdReportInfo>());
            }
            for (String s : adInfo.getIfurl()) {
                AdReportInfo adReportInfo = new AdReportInfo();
                adReportInfo.setUrl(s);
                downloadAdInfo.getInstallCompleteList().add(adReportInfo);
            }
        }
        if (!ListUtils.isEmpty(adInfo.getOurl())) {
            if (downloadAdInfo.getAppLunchList() == null) {
                downloadAdInfo.setAppLunchList(new ArrayList<AdReportInfo>());
            }
            for (String s : adInfo.getOurl()) {
                AdReportInfo adReportInfo = new AdReportInfo();
                adReportInfo.setUrl(s);
                downloadAdInfo.getAppLunchList().add(adReportInfo);
            }
        }
        // Read-modify-write of the stored set: a missing set starts empty, the new entry is added,
        // and the whole set is written back. Per Set.add, an entry equal to one already present
        // leaves the set unchanged.
        Set<DownloadAdInfo> set = (Set<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_AD_SET);
        if (set == null) {
            set = new HashSet<>();
        }
        set.add(downloadAdInfo);
        SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_AD_SET, set);
    }

    @Override
    public void requestAd(String ip) {
        // Dereferences mRequestInfo, so init must have built it first.
        mRequestInfo.setIp(ip);
        // Arguments are positional and must stay in the order that requestUniformMelritixAd
        // declares. The listener holds this view only weakly.
        ApiManager.getInitialize().requestUniformMelritixAd(mRequestInfo.getAdid(), mRequestInfo.getAdtype(), mRequestInfo.getWidth(), mRequestInfo.getHeight(), mRequestInfo.getDevicetype(), mRequestInfo.getOs(), mRequestInfo
                .getOsv(), mRequestInfo.getPkgname(), mRequestInfo.getAppname(), mRequestInfo.getUa(), mRequestInfo.getUuid(), mRequestInfo.getMac(), mRequestInfo.getAnid(), mRequestInfo.getPw(), mRequestInfo.getPh(), mRequestInfo
                .getCarrier(), mRequestInfo.getConn(), mRequestInfo.getIp(), mRequestInfo.getDensity(), mRequestInfo.getBrand(), mRequestInfo.getModel(), mRequestInfo.getLon(), mRequestInfo.getLat(), mRequestInfo.getTrq(), new
                MyCustomListener(this));
    }

    /**
     * Records the outcome as no-ad, not as a failure, before calling noAd.
     */
    private void adResponseError() {
        AdStatisticsManager.noAdLog(getAdResponse());
        noAd();
    }

    /**
     * Static and holding a WeakReference, so a pending request does not keep the view, or through
     * it its Context, from being collected. Once the view is gone, the reply is dropped.
     */
    private static class MyCustomListener extends CustomListener<JSONObject> {
        private WeakReference<UniformMelritixAdView> mWeakReference;

        public MyCustomListener(UniformMelritixAdView uniformMelritixAdView) {
            mWeakReference = new WeakReference<>(uniformMelritixAdView);
        }

        @Override
        public void onResponse(JSONObject response) {
            UniformMelritixAdView adView = mWeakReference.get();
            // Also drops the reply when the hosting Activity is finishing. The cast assumes that
            // the view's Context is an Activity.
            if (adView == null || ((Activity) adView.getContext()).isFinishing()) {
                return;
            }
            // A null body, or a body that fastjson maps to null, counts as no-ad, just like an
            // empty ad list.
            if (response == null) {
                adView.adResponseError();
                return;
            }
            UniformMelritixAdInfo adInfo = JSON.parseObject(response.toString(), UniformMelritixAdInfo.class);
            if (adInfo == null) {
                adView.adResponseError();
                return;
            }
            // For example, returncode 204 logs no-ad, while 500 or any other code except 200 logs
            // a failure; both of these paths end in noAd.
            switch (adInfo.getReturncode()) {
                case 200:
                    adView.handleAdShow(adInfo);
                    break;
                case 204:
                    AdStatisticsManager.noAdLog(adView.getAdResponse());
                    adView.noAd();
                    break;
                default:
                    AdStatisticsManager.faildLog(adView.getAdResponse());
                    adView.noAd();
                    break;
            }
        }

        @Override
        public void onError(VolleyError error) {
            UniformMelritixAdView adView = mWeakReference.get();
            // Network errors are logged as failures. Unlike onResponse, this path does not check
            // whether the Activity is finishing.
            if (adView == null) return;
            AdStatisticsManager.faildLog(adView.getAdResponse());
            adView.noAd();
        }
    }

}
