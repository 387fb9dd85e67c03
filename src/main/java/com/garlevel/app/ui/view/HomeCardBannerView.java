/*
 * A recycler row that fills an auto-scrolling banner from a HomeBanner's list. Each bind builds a
 * new adapter, sets the data, reports an analytics event when a page is clicked, and starts auto
 * scroll.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.MyScrollView;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.R;
import com.garlevel.app.bean.HomeBanner;
import com.garlevel.app.ui.view.adapter.MyScrollAdViewAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 新首页BannerView
 */
public class HomeCardBannerView extends CustomRecyclerItemView {

    @ViewInject(R.id.home_item_banner)
    private MyScrollView bannerView;

    public HomeCardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Fills the @ViewInject field bannerView, which onBindViewHolder relies on.
        ViewUtils.inject(this);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // The row item wraps a HomeBanner; the cast fails if another data type is bound here.
        HomeBanner data = (HomeBanner) ((RecyclerAdapterItem) item).getData();

        // A new adapter is set on each bind rather than reused.
        MyScrollAdViewAdapter adapter = new MyScrollAdViewAdapter(getContext());
        bannerView.setAdapter(adapter);
        bannerView.setData(data.getList());
        bannerView.setViewpagerItemClickListener(new MyScrollView.ScrollItemClickListener() {
            @Override
            public void onClick(int position) {
                // The click position is not used, so every page reports the same event key.
                UmengHelper.reportEventByKey(getContext(), "sydhdrkdj");
            }
        });

        bannerView.startAutoScroll();
    }

}
