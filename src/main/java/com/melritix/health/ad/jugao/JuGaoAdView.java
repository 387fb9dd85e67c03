/*
 * Requests an ad through requestJuGaoAd and shows it either as a native list item or as HTML in a
 * WebView, depending on the show type. init picks the ad type code, requested size and layout for
 * open-screen, insert-screen or list slots, works out a network code and starts an IP lookup.
 * requestAd sends seat, size, app, device, carrier, location and screen values with
 * onJugaoAdListener. The listener renders the first returned ad, and the two private helpers
 * report clicks and shows to the base view and then request each third-party tracking URL.
 */
package com.melritix.health.ad.jugao;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.AdWebBridgeActivity;
import com.melritix.health.ad.BaseAdView;
import com.melritix.health.ad.R;
import com.melritix.health.ad.RequestIpListener;
import com.melritix.health.api.ApiImpl;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.modules.ad.bean.JuGaoAdInfo;
import com.melritix.health.api.modules.ad.bean.JuGaoInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.ScreenUtils2;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.imageloader.config.SingleConfig;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class JuGaoAdView extends BaseAdView {
    private String mAdType;
    private String mWidth = "";
    private String mHeight = "";
    private WebView mWebView;
    private String mNetworkType;
    private ImageView mImageView;
    private TextView mTitleText;
    private View mRootView;

    public JuGaoAdView(Context context) {
        super(context);
        // The WebView is built for every instance because requestAd reads its user agent even for
        // list ads, where the WebView is never added to the layout.
        mWebView = new WebView(context);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 支持缩放
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存
        settings.setAppCacheEnabled(true); // 设置是否支持缓存
        settings.setAllowFileAccess(false); // 不允许访问文件
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }

    @Override
    public void init() {
        // Open screen fills the parent. Insert screen is fixed at 320 by 480 dp through setAdWidth
        // and setAdHeight before the WebView is added at that size. Both of these ask for 720 by
        // 1280.
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {
            mAdType = "2";
            mWidth = "720";
            mHeight = "1280";
            addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {
            mAdType = "4";
            mWidth = "720";
            mHeight = "1280";
            setAdWidth(SizeUtils.dp2px(320));
            setAdHeight(SizeUtils.dp2px(480));
            addView(mWebView, getAdWidth(), getAdHeight());
        } else if (getShowType() == AdLayout.ShowType.LIST) {
            mAdType = "7";
            mWidth = "300";
            mHeight = "300";
            // List slots use an inflated native layout instead of the WebView. The image view,
            // title text and root view are kept so the response listener can fill them and attach
            // the click handler.
            ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ad_flow_info_view, null);
            mImageView = (ImageView) view.findViewById(R.id.image_view);
            mTitleText = (TextView) view.findViewById(R.id.title_text);
            addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRootView = view;
        } else {
            // Any other show type returns before the network lookup and the IP request.
            noAd();
            return;
        }

        // 网络类型1为2g、2为3g、3为wifi、4为4g、5为unknown（默认）
        mNetworkType = "5";
        // The switch has no default branch, so any other network string keeps the unknown code 5.
        switch (NetworkUtils2.getNetworkType(getContext())) {
            case "2g":
                mNetworkType = "1";
                break;
            case "3g":
                mNetworkType = "2";
                break;
            case "wifi":
                mNetworkType = "3";
                break;
            case "4g":
                mNetworkType = "4";
                break;
        }

        AppInfo.requestIp(new RequestIpListener(this));
    }

    @Override
    public void requestAd(String ip) {
        String seat_id = getAdResponse().getAd_info().getAd_seat_id();

        // Carrier defaults to 4 when no check matches. Otherwise the first matching check sets 1,
        // 3 or 2.
        String carrier = "4";
        if (PhoneInfo.getInstance().isChinaMobile()) {
            carrier = "1";
        } else if (PhoneInfo.getInstance().isChinaTelecom()) {
            carrier = "3";
        } else if (PhoneInfo.getInstance().isChinaUnicom()) {
            carrier = "2";
        }

        // Arguments are positional strings. The app name and the WebView user agent are
        // URL-encoded, density and screen width and height go through String.valueOf, and ad type
        // and size come from init.
        ApiImpl.getInitialize(0).requestJuGaoAd(seat_id, mAdType, mWidth, mHeight,
                getContext().getPackageName(), URLEncoder.encode(getContext().getString(R.string.app_name)),
                URLEncoder.encode(mWebView.getSettings().getUserAgentString()), "0", Build.VERSION.RELEASE,
                carrier, mNetworkType, ip, String.valueOf(ScreenUtils2.getDensity(getContext())), Build.MANUFACTURER,
                AppInfo.getModel(), PhoneInfo.getInstance().getDeviceId(), DeviceUtils.getAndroidID(),
                AppInfo.getMacAddress(), CityUtils.getLatitude(), CityUtils.getLongitude(),
                String.valueOf(ScreenUtils2.getDefaultDisplay(getContext()).getWidth()),
                String.valueOf(ScreenUtils2.getDefaultDisplay(getContext()).getHeight()), "1",
                onJugaoAdListener);
    }

    /**
     * 广告请求结果监听
     */
    private CustomListener<JSONObject> onJugaoAdListener = new CustomListener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            if (response != null) {
                JuGaoInfo juGaoInfo;
                try {
                    // A malformed body is caught and treated as null, so it ends in the same no-ad
                    // logging as an empty ad list.
                    juGaoInfo = JSON.parseObject(response.toString(), JuGaoInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    juGaoInfo = null;
                }
                if (juGaoInfo != null) {
                    List<JuGaoAdInfo> list = juGaoInfo.getAds();
                    if (!ListUtils.isEmpty(list)) {
                        final JuGaoAdInfo info = list.get(0);
                        if (getShowType() == AdLayout.ShowType.LIST) {
                            // 列表广告
                            if(!TextUtils.isEmpty(info.getImgurl())) {
                                // The image loads asynchronously. The title and click handler are
                                // set and loadAdSuccess runs at once, but the show is reported
                                // only when the bitmap arrives, and a failed load reports nothing.
                                // With an empty image URL this branch is skipped and the no-ad
                                // path below runs.
                                ImageLoader.with(getContext()).url(info.getImgurl()).asBitmap(new SingleConfig.BitmapListener() {
                                    @Override
                                    public void onSuccess(Bitmap loadedImage) {
                                        mImageView.setImageBitmap(loadedImage);
                                        showListener(getAdResponse(), info);
                                    }

                                    @Override
                                    public void onFail() {

                                    }
                                });
                                mTitleText.setText(info.getDisplaytitle());
                                mRootView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onClickAd(getShowType(), getAdResponse(), info, info.getClickurl());
                                    }
                                });

                                loadAdSuccess();
                                return;
                            }
                        } else if (getShowType() != AdLayout.ShowType.LIST) {
                            // Each response gets its own client, which tracks whether the first
                            // page, the ad HTML, has finished. That finish reports the show once,
                            // and every page start after it is treated as a click on the navigated
                            // URL. For example, loading adm starts with isFirst true and then sets
                            // it to false on finish; tapping a link then starts a new page, which
                            // calls onClickAd with that link.
                            mWebView.setWebViewClient(new WebViewClient() {
                                private boolean isFirst = true;

                                @Override
                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                    super.onPageStarted(view, url, favicon);
                                    if (!isFirst) {
                                        onClickAd(getShowType(), getAdResponse(), info, url);
                                    }
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    super.onPageFinished(view, url);
                                    if (isFirst) {
                                        isFirst = false;
                                        // 展示成功
                                        showListener(getAdResponse(), info);
                                    }
                                }
                            });

                            // The adm markup is loaded as UTF-8 HTML with no base URL.
                            // loadAdSuccess does not wait for the page to finish.
                            mWebView.loadDataWithBaseURL(null, info.getAdm(), "text/html", "UTF-8", null);

                            loadAdSuccess();
                            return;
                        }
                    }
                }
            }
            AdStatisticsManager.noAdLog(getAdResponse());
            // Reached for a null response, a parse failure, an empty ad list, or a list ad without
            // an image URL.
            noAd();
        }

        @Override
        public void onError(VolleyError error) {
            // Request errors are logged as failures rather than as no ad, before the same
            // fallback.
            AdStatisticsManager.faildLog(getAdResponse());
            noAd();
        }
    };

    /**
     * 点击广告
     */
    private void onClickAd(AdLayout.ShowType showType, AdResponse response, JuGaoAdInfo info, String url) {
        // Reports the click through the base listener, opens the URL in AdWebBridgeActivity, then
        // requests each thclkurl entry. In the WebView path this runs again for every later
        // navigation.
        clickListener(showType, response);

        AdWebBridgeActivity.show(getContext(), url);
        List<String> thclkurls = info.getThclkurl();
        if (!ListUtils.isEmpty(thclkurls)) {
            for (String thclkurl : thclkurls) {
                ApiImpl.getInitialize(thclkurl).requestUrl(null);
            }
        }
    }

    /**
     * 展示成功后回调, 主要是上报三方的展示地址
     */
    private void showListener(AdResponse response, JuGaoAdInfo info) {
        // Reports the show to the base view, then requests each imgtracking URL through ApiImpl.
        // An empty or missing list sends no extra requests.
        showListener(response);
        List<String> thimpurls = info.getImgtracking();
        if (!ListUtils.isEmpty(thimpurls)) {
            for (String thimpurl : thimpurls) {
                ApiImpl.getInitialize(thimpurl).requestUrl(null);
            }
        }
    }
}
