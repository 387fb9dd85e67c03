/*
 * Reads the View2 out of a HomeWelfareModule for the injector. The static provideView throws a
 * NullPointerException with a message if the module holds null. A HomeWelfareModule built with a
 * null view therefore fails at injection time, not later inside the presenter.
 */
package com.garlevel.app.welfare.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("WeakerAccess")
public final class HomeWelfareModule_ProvideViewFactory implements Factory<HomeWelfareContract.View2> {

    private HomeWelfareModule module;

    public HomeWelfareModule_ProvideViewFactory(HomeWelfareModule module) {
        this.module = module;
    }

    public static HomeWelfareContract.View2 provideView(HomeWelfareModule module){
        return Preconditions.checkNotNull(module.provideView(),"Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeWelfareContract.View2 get() {
        return provideViewInstance();
    }

    public HomeWelfareContract.View2 provideViewInstance(){
        return provideView(module);
    }
}
