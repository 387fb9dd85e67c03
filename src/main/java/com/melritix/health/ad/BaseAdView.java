/*
 * Renders one ad response either as an image or as inline HTML in a WebView, reports success or no
 * ad to a listener, and logs shows and clicks. AdLayout sets the parent and listener, then calls
 * init(showType, response); a subclass implements init() and then calls a public loadAd overload
 * or noAd. On success this view adds itself into the AdLayout and notifies the listener, then
 * pings the show report URLs and wires clicks to the landing page. showListener then labels the
 * ad, attaches the AdLayout to its outer parent and shows its dialog, if any.
 */
package com.melritix.health.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UrlOpener;
import com.melritix.health.api.ApiImpl;
import com.melritix.health.api.bean.AdReportInfo;
import com.melritix.health.api.bean.AdResponse;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.imageloader.config.SingleConfig;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdView extends LinearLayout {

    private AdResponse mAdResponse;
    private AdStatusListener mAdStatusListener;
    private int adHeight;
    private ViewGroup.LayoutParams mAdLayoutParams;
    private AdLayout mParentView;
    private AdLayout.ShowType mShowType;
    private int adWidth;
    /**
     * Posts the no-ad callback on the thread that created the view; detaching removes any pending
     * one.
     */
    private final Handler mNoAdHandler = new Handler();
    private Runnable mNoAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdStatusListener != null) {
                mAdStatusListener.noAd();
            }
        }
    };

    public BaseAdView(Context context) {
        super(context);
        // Default params used when ad content is added to this view; width and height start as
        // MATCH_PARENT until a subclass sets them, and AdLayout reports them as its own size.
        mAdLayoutParams = generateDefaultLayoutParams();
        adWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        adHeight = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    private void loadAd(final String url, View rootView, final ImageView imageView, String
            imageUrl, final TextView titleTextView, final String title,
                        final List<AdReportInfo> openingScreenShowLogList, final List<AdReportInfo>
                                openingScreenClickLogList, final ArrayList<AdReportInfo>
                                downloadStartList, final ArrayList<AdReportInfo> downloadFinishList) {
        // The image URL is URL-decoded before loading, so an escaped address such as one
        // containing "%2F" is fetched with "/" instead.
        final String finalImageUrl = URLDecoder.decode(imageUrl);
        ImageLoader.with(getContext()).load(finalImageUrl).listener(new SingleConfig
                .LoadCallback() {
            @Override
            public void onFail() {
                // An image load failure is reported as no ad, so AdLayout moves on to its next ad
                // response.
                noAd();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                // Content and click handling are set up and the view is attached before the show
                // is logged.
                loadImageComplete(url, rootView, imageView, finalImageUrl, titleTextView, title,
                        openingScreenShowLogList, openingScreenClickLogList, downloadStartList,
                        downloadFinishList);
                showListener(mAdResponse);
            }
        });
    }

    private void loadAd(final String url, final ImageView imageView, final String imageUrl,
                        final List<AdReportInfo> openingScreenShowLogList, final List<
                                AdReportInfo> openingScreenClickLogList, final ArrayList<AdReportInfo>
                                downloadStartList, final ArrayList<AdReportInfo> downloadFinishList) {
        // Image-only form: the ImageView is both the image target and the clickable root, with no
        // title.
        loadAd(url, imageView, imageView, imageUrl, null, null,
                openingScreenShowLogList, openingScreenClickLogList, downloadStartList,
                downloadFinishList);
    }

    private void loadImageComplete(final String url, View rootView, ImageView imageView, String
            imageUrl, TextView titleTextView, String title,
                                   final List<AdReportInfo> openingScreenShowLogList, final List<
                                           AdReportInfo> openingScreenClickLogList, final
    ArrayList<AdReportInfo> downloadStartList, final ArrayList<AdReportInfo> downloadFinishList) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        // Attaches this view to the AdLayout and reports success before the show pings are
        // scheduled.
        loadAdSuccess();
        if (!ListUtils.isEmpty(openingScreenShowLogList)) {
            for (final AdReportInfo adReportInfo : openingScreenShowLogList) {
                // Each ping is posted separately after its own delay in milliseconds; with delays
                // 0 and 500, the first URL is requested at once and the second half a second
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ApiImpl.getInitialize(adReportInfo.getUrl())
                                .requestUrl(null);
                    }
                }, adReportInfo.getDelay());
            }
        }
        // A click logs the click, opens the landing URL in AdWebBridgeActivity with the download
        // report lists, and then fires the click pings after their delays.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener(mShowType, mAdResponse);
                AdWebBridgeActivity.show(getContext(), url, false, downloadStartList,
                        downloadFinishList);
                if (!ListUtils.isEmpty(openingScreenClickLogList)) {
                    for (final AdReportInfo adReportInfo : openingScreenClickLogList) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApiImpl.getInitialize(adReportInfo.getUrl())
                                        .requestUrl(null);
                            }
                        }, adReportInfo.getDelay());
                    }
                }
            }
        });
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Accepts only the first child and ignores later adds, so one view holds one ad's content.
        if (getChildCount() != 0) {
            return;
        }
        super.addView(child, params);
    }

    /**
     * Opens the response's click URL if there is one, logs the click, and for open-screen ads also
     * reports an analytics event. Needs the parent AdLayout to be set: its dialog is cancelled,
     * and its own click listener is called with this view.
     */
    public void clickListener(AdLayout.ShowType showType, AdResponse mAdResponse) {
        if (!TextUtils.isEmpty(mAdResponse.getClick_url())) {
            UrlOpener.getInstance().open(getContext(), mAdResponse.getClick_url());
        }
        AdStatisticsManager.clickLog(mAdResponse);
        if (showType == AdLayout.ShowType.OPEN_SCREEN) {
            UmengHelper.reportEventByKey(getContext(), "welcomeclick");
        }
        if (mParentView.getDialog() != null) {
            mParentView.getDialog().cancel();
        }
        if (mParentView.getOnClickListener() != null) {
            mParentView.getOnClickListener().onClick(BaseAdView.this);
        }
    }

    /**
     * Subclass hook run by init(showType, response) once the show type and response are stored.
     */
    public abstract void init();

    public int getAdHeight() {
        return adHeight;
    }

    public ViewGroup.LayoutParams getAdLayoutParams() {
        return mAdLayoutParams;
    }

    public AdResponse getAdResponse() {
        return mAdResponse;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public AdLayout.ShowType getShowType() {
        return mShowType;
    }

    /**
     * Stores the type and response before calling init(), so subclasses can read them through the
     * getters.
     */
    public void init(AdLayout.ShowType showType, AdResponse adResponse) {
        mShowType = showType;
        mAdResponse = adResponse;
        init();
    }

    public void loadAd(String url, String imageUrl, String title, List<AdReportInfo>
            openingScreenShowLogList, List<AdReportInfo> openingScreenClickLogList) {
        loadAd(url, imageUrl, title, openingScreenShowLogList, openingScreenClickLogList, null,
                null);
    }

    public void loadAd(String url, String imageUrl, String title, List<AdReportInfo>
            openingScreenShowLogList, List<AdReportInfo> openingScreenClickLogList,
                       ArrayList<AdReportInfo> downloadStartList, ArrayList<AdReportInfo>
                               downloadFinishList) {
        // OPEN_SCREEN, INSERT_SCREEN and BANNER get a single ImageView stretched with FIT_XY; LIST
        // inflates a layout with an image and a title.
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN || getShowType() == AdLayout
                .ShowType.INSERT_SCREEN || getShowType() == AdLayout.ShowType.BANNER) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, getAdLayoutParams());
            loadAd(url, imageView, imageUrl, openingScreenShowLogList, openingScreenClickLogList,
                    downloadStartList, downloadFinishList);
        } else if (getShowType() == AdLayout.ShowType.LIST) {
            // Inflated without a parent; this view's default layout params are applied when it is
            // added.
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout
                    .ad_flow_info_view, null);
            ImageView imageView = (ImageView) viewGroup.findViewById(R.id.image_view);
            TextView textView = (TextView) viewGroup.findViewById(R.id.title_text);
            addView(viewGroup, getAdLayoutParams());
            loadAd(url, viewGroup, imageView, imageUrl, textView, title, openingScreenShowLogList,
                    openingScreenClickLogList, downloadStartList, downloadFinishList);
        }
    }

    public void loadAd(final String url, final List<AdReportInfo> openingScreenShowLogList, final
    List<AdReportInfo> openingScreenClickLogList) {
        loadAd(url, openingScreenShowLogList, openingScreenClickLogList, null, null);
    }

    public void loadAd(final String url, final List<AdReportInfo> openingScreenShowLogList, final
    List<AdReportInfo> openingScreenClickLogList, final ArrayList<AdReportInfo>
                               downloadStartList, final ArrayList<AdReportInfo> downloadFinishList) {
        // HTML ad: the url argument is loaded as the page's HTML content, not fetched as an
        // address.
        WebView webView = new WebView(getContext());
        addView(webView, getAdLayoutParams());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        webView.setWebViewClient(new WebViewClient() {

            // Per-client flag, so the show is logged only for the first finished page and not for
            // later loads.
            private boolean mIsFirst = true;

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (mIsFirst) {
                    mIsFirst = false;
                    showListener(mAdResponse);
                    if (!ListUtils.isEmpty(openingScreenShowLogList)) {
                        for (AdReportInfo reportInfo : openingScreenShowLogList) {
                            ApiImpl.getInitialize(reportInfo.getUrl())
                                    .requestUrl(null);
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Any navigation from the ad page counts as a click and opens in
                // AdWebBridgeActivity; returning true stops the WebView from navigating by itself.
                clickListener(mShowType, mAdResponse);
                AdWebBridgeActivity.show(getContext(), url, false, downloadStartList,
                        downloadFinishList);
                if (!ListUtils.isEmpty(openingScreenClickLogList)) {
                    for (AdReportInfo reportInfo : openingScreenClickLogList) {
                        ApiImpl.getInitialize(reportInfo.getUrl())
                                .requestUrl(null);
                    }
                }
                return true;
            }
        });
        // With no base URL, the string is treated as inline text/html in UTF-8.
        webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        // Success is reported as soon as loading starts, without waiting for the page to finish.
        loadAdSuccess();
    }

    /**
     * Adds this view into the AdLayout so it fills it, then notifies the listener; with no parent,
     * only the listener is told.
     */
    public void loadAdSuccess() {
        if (mParentView != null) {
            mParentView.addView(BaseAdView.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
        }
        if (mAdStatusListener != null) {
            mAdStatusListener.onSuccess();
        }
    }

    public void noAd() {
        // Defers the callback by 1 ms, so the no-ad result reaches the listener after the current
        // call returns.
        mNoAdHandler.postDelayed(mNoAdRunnable, 1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending no-ad callback once detached, so a removed view cannot trigger the next
        // fallback.
        if (mNoAdRunnable != null) {
            mNoAdHandler.removeCallbacks(mNoAdRunnable);
        }
    }

    /**
     * Subclass request for an ad by id; nothing in this class calls it.
     */
    public abstract void requestAd(String adId);

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdStatusListener(AdStatusListener adStatusListener) {
        mAdStatusListener = adStatusListener;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setParentView(AdLayout parentView) {
        mParentView = parentView;
    }

    /**
     * Opens the show URL if there is one and logs the show first. The label, outer-parent and
     * dialog steps are skipped when the activity is finishing or no AdLayout is set, and also for
     * type "4".
     */
    public void showListener(AdResponse mAdResponse) {
        if (!TextUtils.isEmpty(mAdResponse.getShow_url())) {
            UrlOpener.getInstance().open(getContext(), mAdResponse.getShow_url());
        }
        AdStatisticsManager.showLog(mAdResponse);
        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        if (mParentView == null) {
            return;
        }
        if ("4".equals(mAdResponse.getAd_type())) {
            return;
        }
        if (!"8".equals(mAdResponse.getAd_type())) { //微迩广告不添加广告的文字
            //添加广告的文字
            TextView adFlagTextView = new TextView(getContext());
            adFlagTextView.setText(R.string.ad);
            adFlagTextView.setTextColor(getResources().getColor(R.color.gray));
            adFlagTextView.setTextSize(8);
            adFlagTextView.setPadding(SizeUtils.dp2px(2), SizeUtils.dp2px(2), SizeUtils.dp2px(2),
                    SizeUtils.dp2px(2));
            // FrameLayout params because AdLayout is a FrameLayout; the gravity puts the label
            // over the bottom-right corner of the ad.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            mParentView.addView(adFlagTextView, layoutParams);
        }

        if (mParentView.getParentView() != null) {
            // Adds the AdLayout to its outer parent, sized by this view's adWidth and adHeight,
            // which default to MATCH_PARENT.
            mParentView.getParentView().addView(mParentView, mParentView.getAdWidth(),
                    mParentView.getAdHeight());
        }
        if (mParentView.getDialog() == null) {
            return;
        }
        // The dialog is shown only while the hosting activity is not finishing.
        if (((Activity) getContext()).isFinishing()) {
            return;
        }
        mParentView.getDialog().show();
    }
}
