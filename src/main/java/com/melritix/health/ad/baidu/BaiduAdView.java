/*
 * Extends BaseAdView to build one of three Baidu SDK ad kinds, picked by the show type, using the
 * seat id from getAdResponse(). init needs the show type and ad response set first, since each ad
 * branch reads them. It creates the splash, interstitial or banner object, hooks a listener, and
 * then calls loadAdSuccess, except for any other show type, which calls noAd and returns. SDK
 * callbacks lead back into the base class: presents go to showListener, clicks to clickListener,
 * and failures are logged by adFailed and then reported through noAd. Umeng events and a
 * statistics code are sent alongside.
 */
package com.melritix.health.ad.baidu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.DialogManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.BaseAdView;
import com.melritix.toolkit.util.ScreenUtil;

import org.json.JSONObject;

/**
 * 百度广告
 */

public class BaiduAdView extends BaseAdView {

    /**
     * Each of these three fields is set only in the init branch for its show type; the others stay
     * null.
     */
    private InterstitialAd mInterstitialAd;//插屏
    private AdView mAdView;//横幅
    private SplashAd mSplashAd;//开屏

    public BaiduAdView(Context context) {
        super(context);
    }


    @Override
    public void requestAd(String url) {

    }

    /**
     * 广告失败
     */
    private void adFailed(String message) {
        // A non-empty message is logged as a failure, while null or empty is logged as no ad; e.g.
        // onAdFailed("") records noAdLog.
        if (!TextUtils.isEmpty(message)) {
            AdStatisticsManager.faildLog(getAdResponse());
        } else {
            AdStatisticsManager.noAdLog(getAdResponse());
        }
    }


    @Override
    public void init() {
        if (getShowType() == AdLayout.ShowType.OPEN_SCREEN) {//开屏广告
            SplashAdListener listener = new SplashAdListener() {
                @Override
                public void onAdDismissed() {
                    //开屏结束关闭
                }

                @Override
                public void onAdFailed(String arg0) {
                    //百度广告加载失败
                    UmengHelper.reportEventByKey(getContext(), "sykpbdggjzsb");
                    adFailed(arg0);
                    // Failure is logged before noAd, the same order as in the other two ad kinds.
                    noAd();
                }

                @Override
                public void onAdPresent() {
                    //广告展示
                    BaseStatisticsActivity.sendStatistics(getContext(), "500", getAdResponse().getAd_info().getAd_seat_id());
                    UmengHelper.reportEventByKey(getContext(), "sykpbdggzxl");
                    showListener(getAdResponse());
                }

                @Override
                public void onAdClick() {
                    UmengHelper.reportEventByKey(getContext(), "sykpbdggdjl");
                    clickListener(getShowType(), getAdResponse());
                }
            };
            // The splash uses this view as its container, so the view must be laid out where the
            // splash should appear.
            mSplashAd = new SplashAd(getContext(), this, listener, getAdResponse().getAd_info().getAd_seat_id(), true);
        } else if (getShowType() == AdLayout.ShowType.INSERT_SCREEN) {//插屏广告
            String id = getAdResponse().getAd_info().getAd_seat_id();
            // 创建插播广告对象
            mInterstitialAd = new InterstitialAd(getContext(), AdSize.InterstitialForVideoBeforePlay, id);
            // The interstitial is drawn inside this RelativeLayout held by a centered dialog,
            // sized to the full display width and height; the same two values go to
            // loadAdForVideoApp.
            final RelativeLayout relativeLayout = new RelativeLayout(getContext());
            final Dialog dialog = DialogManager.showCenter(getContext(), relativeLayout);
            int max = ScreenUtil.getDisplay(getContext()).getWidth();
            int min = ScreenUtil.getDisplay(getContext()).getHeight();
            relativeLayout.getLayoutParams().width = max;
            relativeLayout.getLayoutParams().height = min;
            mInterstitialAd.loadAdForVideoApp(max, min);
            // 设置监听器
            mInterstitialAd.setListener(new InterstitialAdListener() {
                public void onAdPresent() {
                    BaseStatisticsActivity.sendStatistics(getContext(), "500", getAdResponse().getAd_info().getAd_seat_id());
                    UmengHelper.reportEventByKey(getContext(), "sycpbdggzxl");
                    showListener(getAdResponse());
                }

                public void onAdReady() {
                    // 展现插播
                    if (!((Activity) getContext()).isFinishing()) {
                        mInterstitialAd.showAdInParentForVideoApp((Activity) getContext(), relativeLayout);
                        dialog.show();
                    }
                }

                public void onAdClick(InterstitialAd arg0) {
                    UmengHelper.reportEventByKey(getContext(), "sycpbdggdjl");
                    clickListener(getShowType(), getAdResponse());
                }

                public void onAdDismissed() {
                    // Closing the ad also dismisses the dialog that wraps it.
                    dialog.dismiss();
                }

                public void onAdFailed(String error) {
                    adFailed(error);
                    noAd();
                }
            });
        } else if (getShowType() == AdLayout.ShowType.BANNER) {//横幅广告
            // The banner starts GONE and becomes visible in onAdShow.
            mAdView = new AdView(getContext(), getAdResponse().getAd_info().getAd_seat_id());
            mAdView.setVisibility(View.GONE);
            //设置监听器
            mAdView.setListener(new AdViewListener() {
                public void onAdShow(JSONObject info) {
                    // 广告已滑动到可见状态
                    if (null != mAdView) {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                    showListener(getAdResponse());
                }

                public void onAdReady(AdView adView) {
                    // 广告已经渲染完成
                }

                public void onAdFailed(String reason) {
                    adFailed(reason);
                    noAd();
                }

                public void onAdSwitch() {

                }

                public void onAdClick(JSONObject info) {
                    clickListener(getShowType(), getAdResponse());
                }

                public void onAdClose(JSONObject arg0) {
                }
            });
            // Width and height -1 are MATCH_PARENT, so the banner fills this view.
            addView(mAdView, -1, -1);
        } else {
            //其他位置没有广告！
            noAd();
            return;
        }
        // Runs as soon as the ad object is built, before any SDK callback, so onAdFailed may still
        // follow later with noAd.
        loadAdSuccess();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
