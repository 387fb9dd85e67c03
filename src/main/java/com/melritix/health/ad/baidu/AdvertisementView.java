/*
 * Recycler list item that shows a Baidu banner ad inside the container of the advertisement_view
 * layout. Binding an item whose Adcertisement has type "4" requests the ad once per bean, guarded
 * by the bean's first-time flag. The context constructor builds such an item itself and binds it
 * at once. baiDuAdvertisement fills a default AdResponse only when none was set and creates the
 * AdView only while none exists. The ad stays hidden until the SDK reports it shown, show and
 * click events are logged with the current adResponse, and the AdView is destroyed on detach.
 */
package com.melritix.health.ad.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.R;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.bean.Adcertisement;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;

import org.json.JSONObject;

/**
 * 广告布局
 */

public class AdvertisementView extends CustomRecyclerItemView {

    //百度广告
    public static final String BaiDu_Ad_HomeInHospitalService = "2524672";
    public static final String BaiDu_Ad_HomeSearchResult = "2524668";//首页-搜索结果
    public static final String BaiDu_Ad_HealthInformation = "2524692";//健康资讯
    public static final int LIST_INSERT_POSITION = 3;//列表插入位置
    //百度电影banner
    public static final String BaiDu_Ad_MoviesHot = "2524746";//热点广告
    public static final String BaiDu_Ad_MoviesClassify = "2524747";//分类广告
    public static final String BaiDu_Ad_MoviesDetail = "2524666";//视频详情广告
    /**
     * Null until the first Baidu bind, and again after onDetachedFromWindow destroys it; while it
     * is non-null, later binds add no second ad view.
     */
    private AdView mBAiduAdView = null;//百度广告view

    /**
     * Supplies the seat id for the AdView and is passed to every statistics log; a default is
     * filled in when it is still null at the first Baidu bind.
     */
    private AdResponse adResponse;//广告请求信息

    /**
     * Inflates the layout and binds a fresh Adcertisement during construction, so any ad request
     * happens before the caller can call setAdResponse.
     */
    public AdvertisementView(Context context, String mAdPlaceId, String mAdType) {
        super(context);
        inflate(getContext(), R.layout.advertisement_view, this);
        RecyclerAdapterItem item = new RecyclerAdapterItem();
        item.setData(new Adcertisement(mAdPlaceId, mAdType));
        onBindViewHolder(item);
    }


    /**
     * Inflation constructor; nothing is inflated or requested here, so the view stays empty until
     * onBindViewHolder runs.
     */
    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object object) {
        // Expects a RecyclerAdapterItem carrying an Adcertisement; other types fail with
        // ClassCastException.
        RecyclerAdapterItem item = (RecyclerAdapterItem) object;
        Adcertisement bean = (Adcertisement) item.getData();
        // Only ad type "4" is handled and other types leave the view empty; the first-time flag is
        // cleared before the request, so binding the same bean again, as when a row is reused,
        // makes no new request.
        if ("4".equals(bean.getmAdType())) {//百度
            if (bean.isfrist()) {
                bean.setIsfrist(false);
                baiDuAdvertisement(bean.getAdPlaceId());
            }
        }
    }

    /**
     * 百度广告
     */
    private synchronized void baiDuAdvertisement(String adId) {
        // The default response uses a fixed position id, vertical "4" and the given seat id; a
        // response set earlier through setAdResponse is kept, and its seat id then wins over adId.
        if (adResponse == null) {
            adResponse = new AdResponse();
            adResponse.setPosition_id("melritix_banner_head2");
            AdResponse.AdInfoBean adInfoBean = new AdResponse.AdInfoBean();
            adInfoBean.setAd_vert_id("4");
            adInfoBean.setAd_seat_id(adId);
            adResponse.setAd_info(adInfoBean);
        }
        if (mBAiduAdView == null) {
            mBAiduAdView = new AdView(getContext(), adResponse.getAd_info().getAd_seat_id());
            // Starts hidden so an empty or failed slot takes no space; only onAdShow makes it
            // visible.
            mBAiduAdView.setVisibility(GONE);
            //设置监听器
            mBAiduAdView.setListener(new AdViewListener() {
                public void onAdShow(JSONObject info) {
                    // 广告已滑动到可见状态
                    if (null != mBAiduAdView) {
                        mBAiduAdView.setVisibility(VISIBLE);
                    }
                    // The callback reads the adResponse field when it fires, so a response set
                    // later through setAdResponse is the one logged.
                    AdStatisticsManager.showLog(adResponse);
                }

                // Rendering alone leaves the ad hidden; visibility switches to VISIBLE only in
                // onAdShow.
                public void onAdReady(AdView adView) {
                    // 广告已经渲染完成
                    if (null != mBAiduAdView) {
                        mBAiduAdView.setVisibility(GONE);
                    }
                }

                public void onAdFailed(String reason) {
                    if (null != mBAiduAdView) {
                        mBAiduAdView.setVisibility(GONE);
                    }
                }

                public void onAdSwitch() {

                }

                public void onAdClick(JSONObject info) {
                    // A click is counted twice: once in ad statistics and once as an Umeng event.
                    AdStatisticsManager.clickLog(adResponse);
                    UmengHelper.reportEventByKey(getContext(), "byfwdspggdjl");
                }

                public void onAdClose(JSONObject arg0) {
                }
            });
            LinearLayout mViewParent = (LinearLayout) findViewById(R.id.linearLayout);
            LinearLayout.LayoutParams baiDuAdViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            baiDuAdViewParams.topMargin = DensityUtil.dip2px(getContext(), 15.0F);
            // Index 0 puts the ad above the container's other children, full width with a 15dp top
            // margin converted to pixels.
            mViewParent.addView(mBAiduAdView, 0, baiDuAdViewParams);
            mViewParent.requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Destroying and clearing the reference means callbacks that still arrive see null and
        // skip their visibility changes.
        if (mBAiduAdView != null) {
            mBAiduAdView.destroy();
            mBAiduAdView = null;
        }
    }

    /**
     * Changes what later statistics logs report, and the seat id too if called before the AdView
     * is built.
     */
    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }
}
