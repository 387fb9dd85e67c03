/*
 * Holds the screen's View2 given at construction and supplies it as the binding for the
 * presenter's view parameter.
 */
package com.garlevel.app.welfare.home;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeWelfareModule {

    private HomeWelfareContract.View2 view;

    public HomeWelfareModule(HomeWelfareContract.View2 view) {
        this.view = view;
    }

    @Provides
    HomeWelfareContract.View2 provideView(){
        return view;
    }
}
