/*
 * Builds a HealthPlanHistoryPresenter for MyHealthPlanHistoryActivity from the module's view and
 * the repository obtained from AppComponent at inject time. The Builder checks that the module is
 * not null when it is set and that it is present when build runs. Each inject creates a fresh
 * presenter.
 */
package com.garlevel.app.healthmanage.plan.history;

import com.garlevel.app.healthmanage.AppComponent;

import dagger.internal.Preconditions;

/**
 * Injects the plan-history screen: a new presenter per inject, with the screen's view from its
 * module and the app's health-management repository.
 */
public final class HealthPlanHistoryComponent {

    private final HealthPlanHistoryModule healthPlanHistoryModule;

    private HealthPlanHistoryComponent(HealthPlanHistoryModule module) {
        this.healthPlanHistoryModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MyHealthPlanHistoryActivity activity) {
        // The repository is looked up from the app-wide component on each inject rather than held
        // here, so it is whatever AppComponent returns at that moment.
        activity.presenter = new HealthPlanHistoryPresenter(
                Preconditions.checkNotNull(healthPlanHistoryModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                AppComponent.getInstance().getComponent().getRepository());
    }

    public static final class Builder {
        private HealthPlanHistoryModule healthPlanHistoryModule;

        private Builder() {
        }

        public Builder healthPlanHistoryModule(HealthPlanHistoryModule module) {
            // A null module is refused as soon as it is set.
            this.healthPlanHistoryModule = Preconditions.checkNotNull(module);
            return this;
        }

        public HealthPlanHistoryComponent build() {
            // Throws if healthPlanHistoryModule was never called, so inject never meets a missing
            // module.
            Preconditions.checkBuilderRequirement(healthPlanHistoryModule, HealthPlanHistoryModule.class);
            return new HealthPlanHistoryComponent(healthPlanHistoryModule);
        }
    }
}
