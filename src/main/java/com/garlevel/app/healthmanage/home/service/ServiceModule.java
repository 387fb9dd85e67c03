package com.garlevel.app.healthmanage.home.service;

import dagger.Module;
import dagger.Provides;

/** Supplies the older my-service screen as its presenter's view. */
@Module
public class ServiceModule {

    private final MyServiceContract.MyServiceView view;

    public ServiceModule(MyServiceContract.MyServiceView view) {
        this.view = view;
    }

    @Provides
    MyServiceContract.MyServiceView provideView() {
        return view;
    }
}
