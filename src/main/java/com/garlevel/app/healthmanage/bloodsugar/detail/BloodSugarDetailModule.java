package com.garlevel.app.healthmanage.bloodsugar.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the view supplied by BloodSugarDetailActivity. One module is made per activity instance.
 */
@Module
public class BloodSugarDetailModule {
    private BloodSugarDetailContract.BloodSugarView view;

    public BloodSugarDetailModule(BloodSugarDetailContract.BloodSugarView view) {
        this.view = view;
    }

    @Provides
    BloodSugarDetailContract.BloodSugarView provideView() {
        return view;
    }
}
