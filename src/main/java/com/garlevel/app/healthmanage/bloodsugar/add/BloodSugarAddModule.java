package com.garlevel.app.healthmanage.bloodsugar.add;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the view supplied by BloodSugarAddActivity. One module is made per activity instance.
 */
@Module
public class BloodSugarAddModule {
    private BloodSugarAddContract.View2 view;

    public BloodSugarAddModule(BloodSugarAddContract.View2 view) {
        this.view = view;
    }

    @Provides
    BloodSugarAddContract.View2 provideView() {
        return view;
    }
}
