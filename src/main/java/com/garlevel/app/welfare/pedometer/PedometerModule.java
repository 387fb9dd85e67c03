/*
 * Holds the pedometer screen's view so the component can pass it to PlanPresenter through
 * provideView.
 */
package com.garlevel.app.welfare.pedometer;

import dagger.Module;
import dagger.Provides;

@Module
public class PedometerModule {

    private PlanPagerAdapter.View view;

    public PedometerModule(PlanPagerAdapter.View view) {
        this.view = view;
    }

    @Provides
    PlanPagerAdapter.View provideView() {
        return view;
    }
}
