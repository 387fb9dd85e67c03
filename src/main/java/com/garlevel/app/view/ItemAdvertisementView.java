/*
 * A recycler item that embeds a banner ad view. On the first bind only, the bound item's data is
 * read as an advertisement, and if its type is "4" an AdView is built for its place id, given a
 * listener and inserted as the first child at full width and 50 dp high. Later binds do nothing,
 * so at most one ad is built per item view, whatever data it is rebound to.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.melritix.health.api.bean.Adcertisement;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;

import org.json.JSONObject;

public class ItemAdvertisementView extends CustomRecyclerItemView {

    /**
     * Cleared on the first bind whether or not an ad is loaded, so a view first bound to another
     * ad type never loads one later.
     */
    boolean firstBind = true;
    private AdView adView = null;

    public ItemAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    /**
     * Synchronized and null-checked so the ad view is built and added once even if called again.
     */
    private synchronized void loadAd(String aid) {
        if (adView == null) {
            adView = new AdView(getContext(), aid);
            adView.setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                    Log.w("", "onAdSwitch");
                }

                @Override
                public void onAdShow(JSONObject info) {
                    Log.w("", "onAdShow " + info.toString());
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdReady(AdView adView) {
                    Log.w("", "onAdReady " + adView);
                    // The outer field is named in full because the callback parameter shadows it;
                    // the ad stays hidden when ready and is shown in onAdShow.
                    ItemAdvertisementView.this.adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailed(String reason) {
                    Log.w("", "onAdFailed " + reason);
                    ItemAdvertisementView.this.adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdClick(JSONObject info) {
                }

                @Override
                public void onAdClose(JSONObject info) {
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 50 dp height is converted to pixels for the screen's density.
            params.height = DensityUtil.dip2px(getContext(), 50f);
            addView(adView, 0, params);
        }
    }

    @Override
    public void onBindViewHolder(Object object) {

        // The bound object must be a RecyclerAdapterItem wrapping an Adcertisement, or the casts
        // throw.
        Adcertisement adcertisement = (Adcertisement) ((RecyclerAdapterItem) object).getData();
        if (firstBind) {
            firstBind = false;
            if ("4".equals(adcertisement.getmAdType())) {
                loadAd(adcertisement.getAdPlaceId());
            }
        }


    }
}
