package com.garlevel.app.welfare.home;

import dagger.MembersInjector;

@SuppressWarnings("WeakerAccess")
public final class HomeWelfareFragment_MembersInjector implements MembersInjector<HomeWelfareFragment> {
    /**
     * Writes the field directly, so welfarePresenter must stay visible within this package.
     */
    public static void injectPresenter(HomeWelfareFragment instance, HomeWelfarePresenter presenter){
        instance.welfarePresenter = presenter;
    }
}
