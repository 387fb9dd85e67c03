package com.garlevel.app.ui.listener;

import android.view.View;

import com.melritix.health.api.modules.banner.bean.Cat;
import com.garlevel.app.ui.activity.WebBridgeActivity;

/**
 * Opens the banner's wap URL titled with its cat title, passing the cat id as a string.
 */
public class OnCatBannerClickListener implements View.OnClickListener {
    private Cat cat;

    public OnCatBannerClickListener(Cat cat) {
        this.cat = cat;
    }

    @Override
    public void onClick(View view) {
        WebBridgeActivity.showWithTitle(view.getContext(), cat.getWap_url(), cat.getCat_title(), String.valueOf(cat.getCat_id()));
    }
}
