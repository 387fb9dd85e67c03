package com.garlevel.app.healthmanage.plan.daily;

import dagger.Module;
import dagger.Provides;

/** Supplies the plan screen as the presenter's view. */
@Module
public class PlanModule {

    private final HealthPlanContract.HealthPlanView view;

    public PlanModule(HealthPlanContract.HealthPlanView view) {
        this.view = view;
    }

    @Provides
    HealthPlanContract.HealthPlanView provideView() {
        return view;
    }
}
