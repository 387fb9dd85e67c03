/*
 * Hands the view given at construction, the activity itself in MyServiceActivity, to the graph so
 * that the presenter calls back into it.
 */
package com.garlevel.app.healthmanage.service;

import dagger.Module;
import dagger.Provides;

@Module
public class MyServiceModule {

  private MyServiceContract.MyServiceContractView view;

  public MyServiceModule(MyServiceContract.MyServiceContractView view) {
        this.view = view;
    }

    @Provides
    MyServiceContract.MyServiceContractView provideView() {
        return view;
    }

}
