/*
 * Dagger module that keeps the history screen given at construction and returns that same instance
 * for the view type.
 */
package com.garlevel.app.healthmanage.plan.history;

import dagger.Module;
import dagger.Provides;

/** Supplies the plan-history screen as the presenter's view. */
@Module
public class HealthPlanHistoryModule {

    private final HealthPlanHistoryContract.HealthPlanHistoryView view;

    public HealthPlanHistoryModule(HealthPlanHistoryContract.HealthPlanHistoryView view) {
        this.view = view;
    }

    @Provides
    HealthPlanHistoryContract.HealthPlanHistoryView provideView() {
        return view;
    }
}
