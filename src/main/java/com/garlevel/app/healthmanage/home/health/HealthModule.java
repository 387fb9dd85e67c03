package com.garlevel.app.healthmanage.home.health;

import dagger.Module;
import dagger.Provides;

/** Supplies the health tab as the presenter's view. */
@Module
public class HealthModule {

    private final TabHealthContract.HealthView view;

    public HealthModule(TabHealthContract.HealthView view) {
        this.view = view;
    }

    @Provides
    TabHealthContract.HealthView provideView() {
        return view;
    }
}
