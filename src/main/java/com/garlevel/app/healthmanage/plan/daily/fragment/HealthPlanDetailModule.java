package com.garlevel.app.healthmanage.plan.daily.fragment;

import dagger.Module;
import dagger.Provides;

/** Supplies a day page of the plan and its day (time in ms) to the presenter. */
@Module
public class HealthPlanDetailModule {

    private final HealthPlanDetailContract.View view;
    private final long time;

    public HealthPlanDetailModule(HealthPlanDetailContract.View view, long time) {
        this.view = view;
        this.time = time;
    }

    @Provides
    HealthPlanDetailContract.View provideView() {
        return view;
    }

    @Provides
    long provideTime() {
        return time;
    }
}
