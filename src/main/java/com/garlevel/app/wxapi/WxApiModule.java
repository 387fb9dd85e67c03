/*
 * Hands Dagger the banner view given at construction, so the presenter receives the caller's view.
 */
package com.garlevel.app.wxapi;

import dagger.Provides;

@dagger.Module
public class WxApiModule {

    private BannerContract.View2 view;

    public WxApiModule(BannerContract.View2 view) {
        this.view = view;
    }

    @Provides
    BannerContract.View2 provideView() {
        return view;
    }

}
