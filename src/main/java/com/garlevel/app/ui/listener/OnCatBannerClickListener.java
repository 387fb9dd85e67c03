/*
 * Click handler that keeps one Cat and, on each click, starts WebBridgeActivity from the clicked
 * view's context.
 */
package com.garlevel.app.ui.listener;

import android.view.View;

import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.app.health.base.activity.WebBridgeActivity;

/**
 * Opens the banner's wap URL titled with its cat title.
 */
public class OnCatBannerClickListener implements View.OnClickListener {
    private Cat cat;

    public OnCatBannerClickListener(Cat cat) {
        this.cat = cat;
    }

    @Override
    public void onClick(View view) {
        // Getters run at click time, not at construction.
        WebBridgeActivity.showWithTitle(view.getContext(), cat.getWap_url(), cat.getCat_title());
    }
}
