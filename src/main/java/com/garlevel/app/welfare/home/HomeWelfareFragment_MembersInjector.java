/*
 * Sets the presenter on a HomeWelfareFragment by writing its welfarePresenter field directly, so
 * that field must stay reachable from this package. injectMembers takes the presenter from the
 * provider. The static injectPresenter lets a component pass in a presenter it has already built.
 */
package com.garlevel.app.welfare.home;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class HomeWelfareFragment_MembersInjector implements MembersInjector<HomeWelfareFragment> {
    private final Provider<HomeWelfarePresenter> presenterProvider;

    public HomeWelfareFragment_MembersInjector(Provider<HomeWelfarePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(HomeWelfareFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(HomeWelfareFragment instance, HomeWelfarePresenter presenter){
        instance.welfarePresenter = presenter;
    }
}
