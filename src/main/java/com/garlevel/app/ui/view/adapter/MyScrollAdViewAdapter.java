/*
 * Adapter that turns ad responses into carousel image views and reports ad events. Each time an
 * item view is built, it loads the ad picture, opens the ad's show URL if present, and logs an
 * impression. A tap reports the click to AdManager and the statistics log, opens the click URL,
 * and then passes the position to the scroll item listener.
 */
package com.garlevel.app.ui.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.health.base.adapter.BaseListAdapter;
import com.melritix.app.health.base.utils.UrlOpener;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.api.bean.AdResponse;
import com.garlevel.app.R;
import com.garlevel.app.manager.AdManager;
import com.garlevel.app.session.ViewFinder;

import java.util.List;

public class MyScrollAdViewAdapter extends BaseListAdapter {
    private Context context;
    private LayoutInflater inflater;
    MyScrollView.ScrollItemClickListener itemClickListener;
    private List<AdResponse> ads;

    public MyScrollAdViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(List datas) {
        // The raw list is stored as given and is expected to hold AdResponse objects.
        ads = datas;
    }

    @Override
    public void setItemClickListener(MyScrollView.ScrollItemClickListener listener) {
        this.itemClickListener = listener;
    }


    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        final AdResponse ad = ads.get(position);
        View view;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the item the parent's layout
            // params.
            view = inflater.inflate(R.layout.image_item, parent, false);
        } else {
            view = convertView;
        }

        BaseNetworkImageView imageView = (BaseNetworkImageView) ViewFinder.find(view, R.id.imgView);
        // With no picture URL, only the default background is shown and the image loader is
        // skipped.
        if (!TextUtils.isEmpty(ad.getPic())){
            ImageLoader.getInstance().displayImage(ad.getPic(), imageView, R.drawable.icon_default_horizontal);
        }else {
            imageView.setBackgroundResource(R.drawable.icon_default_horizontal);
        }
        // The listener captures this call's ad and position, so a recycled view reports the ad it
        // currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.clickAd(context, ad);
                AdStatisticsManager.clickHLLog(ad);
                UrlOpener.getInstance().open(context, ad.getClick_url());
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });
        // The show URL is opened and the impression is logged on every call to getItemView, not
        // once per ad, so each rebuild of an item reports again.
        if (!TextUtils.isEmpty(ad.getShow_url())) {
            UrlOpener.getInstance().open(context, ad.getShow_url());
        }
        AdStatisticsManager.showHLLog(ad);
        return view;
    }

}
