/*
 * Wraps an AdLayout as a HomeItem, so an ad can sit among home items under item type code 1003.
 */
package com.melritix.health.ad.adview.bean;

import com.melritix.health.ad.AdLayout;
import com.melritix.health.api.bean.HomeItem;

public class HomeAdLayout extends HomeItem {

    private AdLayout mAdLayout;

    /**
     * Uses the same 1003 type code as the other constructor but leaves mAdLayout null, so
     * getAdLayout returns null.
     */
    public HomeAdLayout() {
        super(1003);
    }

    public HomeAdLayout(AdLayout mAdLayout) {
        super(1003);
        this.mAdLayout = mAdLayout;
    }

    public AdLayout getAdLayout() {
        return mAdLayout;
    }
}
