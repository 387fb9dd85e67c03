/*
 * Supplies pager pages from a list of Cat entries given through setBannerList. When an entry's
 * ad_vert_id is "3", its page is a new Google Ads banner. Otherwise the page is an inflated image
 * item that loads the entry's image URL. Tapping an image page may first send a log request,
 * chosen by ad_vert_id. It then opens the entry's wap URL in WebBridgeActivity and calls the
 * optional item-click listener with the page position. The list is held by reference, so it must
 * be set before the pager asks for views.
 */
package com.garlevel.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.manager.AdManager;
import com.melritix.app.health.base.view.ImageLoader;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.ui.activity.WebBridgeActivity;
import com.garlevel.app.ui.view.autoscrollview.RecyclingPagerAdapter;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.utils.ViewHolderUtil;
import com.melritix.app.health.base.view.BaseNetworkImageView;

import java.util.List;

import org.json.JSONObject;

public class MyScrollViewAdapter extends RecyclingPagerAdapter {

    /**
     * Used for inflating, for building the ad view and for starting the web page. The ad branch
     * casts it to Activity, so it must be an Activity whenever an entry has ad_vert_id "3".
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Cat> mBannerList;
    /**
     * Optional. While it is null, a tap still logs and opens the web page, and only this callback
     * is skipped.
     */
    MyScrollView.ViewpagerItemClickListener mViewpagerItemClickListener;

    public MyScrollViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setViewpagerItemClickListener(MyScrollView.ViewpagerItemClickListener viewpagerItemClickListener) {
        this.mViewpagerItemClickListener = viewpagerItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list, before setBannerList is called, gives zero pages, so the pager does not ask
        // getView for a page.
        return mBannerList == null ? 0 : mBannerList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // Assumes position is inside the current list. The entry is final so the click listener
        // below reads this same entry when the tap happens.
        final Cat cat = mBannerList.get(position);
        // The id must be non-null, because a switch on a null String throws.
        switch (cat.getAd_vert_id()) {
            case "3":
                // A new AdView is built on every call and replaces convertView, so recycled views
                // are not reused in this branch. The entry's ad_seat_id is passed as the ad unit
                // id.
                final AdView adView = new AdView((Activity) mContext, AdSize.BANNER, cat.getAd_seat_id());
                convertView = adView;
                // The placeholder shows until an ad arrives. onReceiveAd makes the background
                // transparent, and on failure the placeholder stays.
                adView.setBackgroundResource(R.drawable.icon_default_horizontal);
                adView.loadAd(new AdRequest());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        adView.setBackgroundColor(Color.TRANSPARENT);
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
                    }

                    @Override
                    public void onPresentScreen(Ad ad) {
                    }

                    @Override
                    public void onDismissScreen(Ad ad) {
                    }

                    @Override
                    public void onLeaveApplication(Ad ad) {
                    }
                });

                break;
            default:
                // A recycled view is reused only in this branch. It is expected to come from
                // image_item, because imgView is looked up inside it.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.image_item, container, false);
                }
                BaseNetworkImageView imageView = ViewHolderUtil.get(convertView, R.id.imgView);
                // A null or empty URL falls back to the placeholder background instead of starting
                // a load.
                if (!TextUtils.isEmpty(cat.getImg_url())) {
                    ImageLoader.getInstance().displayImage(cat.getImg_url(), imageView, R.drawable.icon_default_horizontal);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_default_horizontal);
                }

                // Set on every bind, so it replaces the listener left by the view's previous
                // entry.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Id "0" sends a data log with the device MAC and the AP serial, and id
                        // "2" goes through AdManager.clickLog. Any other id logs nothing. In all
                        // cases the web page opens afterwards.
                        switch (cat.getAd_vert_id()) {
                            case "0":
                                ApiManager.getInitialize().requestAddDataLog(DeviceUtils.getMac(), APUtils.getApSn(), "5", "1", new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonObject) {
                                        if (jsonObject != null) {
                                            BaseResult baseResult = JsonTools.getObject(jsonObject.toString(), BaseResult.class);
                                        }
                                    }
                                });
                                break;
                            case "2":
                                AdManager.clickLog(cat.getAd_vert_id(), cat);
                                break;
                        }
                        // The page opens right after the log request is issued, without waiting
                        // for its response.
                        WebBridgeActivity.showWithTitle(mContext, cat.getWap_url(),cat.getCat_title(), String.valueOf(cat.getCat_id()));
                        if (mViewpagerItemClickListener != null) {
                            mViewpagerItemClickListener.onClick(position);
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    public List<Cat> getBannerList() {
        return mBannerList;
    }

    /**
     * Keeps the caller's list itself, so later edits to it change what getCount and getView see.
     */
    public void setBannerList(List<Cat> mBannerList) {
        this.mBannerList = mBannerList;
    }

}
