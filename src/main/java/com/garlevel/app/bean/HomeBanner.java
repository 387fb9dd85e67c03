/*
 * Home-screen list item carrying ad responses. Both constructors give HomeItem the same item type,
 * and the no-argument one leaves the list null.
 */
package com.garlevel.app.bean;

import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.bean.HomeItem;

import java.io.Serializable;
import java.util.List;

/**
 * 首页广告
 */
public class HomeBanner extends HomeItem implements Serializable {

    private List<AdResponse> mList;

    // 1002: item type of the home banner
    public HomeBanner() {
        super(1002);
    }

    public HomeBanner(List<AdResponse> list) {
        super(1002);
        // Stores the caller's list reference as given, so later changes to it show through
        // getList.
        mList = list;
    }

    public List<AdResponse> getList() {
        return mList;
    }
}
