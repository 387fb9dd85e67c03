/*
 * Defines the contract for the banner feature: a loading-capable view that displays one banner,
 * and a presenter with subscription lifecycle hooks.
 */
package com.garlevel.app.wxapi;

import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;

public interface BannerContract {

    interface View2 extends LoadingView {

        void showBanner(BannerItem bannerItem);
    }

    interface Presenter extends BasePresenter {
    }
}
