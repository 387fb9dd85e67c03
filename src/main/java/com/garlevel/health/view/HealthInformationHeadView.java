/*
 * Shows a list of banner categories in an auto-scrolling pager. The pager is looked up once the
 * layout is inflated, and each bind builds a new health-type image adapter over the given list.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.R;
import com.garlevel.app.ui.view.adapter.ImageAdapter;

import java.util.List;

/**
 * Head of the older information tab (TabHealthFragment): the top banners, scrolling; a tap opens
 * a banner's page.
 */
public class HealthInformationHeadView extends LinearLayout {

    private AutoScrollViewPager bannerView;

    public HealthInformationHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bannerView is only set here, so onBindViewHolder must not be called before inflation has
        // finished.
        bannerView = (AutoScrollViewPager) findViewById(R.id.banner_view);
    }

    public void onBindViewHolder(List<Cat> cats) {
        // A new adapter on each bind, so the pager shows only the latest list.
        ImageAdapter adapter = new ImageAdapter(getContext());
        adapter.setType(ImageAdapter.ImageAdapterType.health);
        adapter.setData(cats);
        bannerView.setAdapter(adapter);
    }
}
