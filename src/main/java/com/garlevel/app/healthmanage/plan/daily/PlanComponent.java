/*
 * Hand-written component that builds a HealthPlanPresenter for HealthPlanActivity. It uses the
 * view from PlanModule and the repository taken from the app-wide AppComponent. The builder
 * requires a module, and each inject call makes a new presenter.
 */
package com.garlevel.app.healthmanage.plan.daily;

import com.garlevel.app.healthmanage.AppComponent;

import dagger.internal.Preconditions;

/**
 * Injects the plan screen: a new presenter per inject, with the screen from its module and the app's
 * health-management repository.
 */
public final class PlanComponent {

    private final PlanModule planModule;

    private PlanComponent(PlanModule module) {
        this.planModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(HealthPlanActivity activity) {
        // The provided view is null-checked here, so a missing view throws at inject time rather
        // than later inside the presenter.
        activity.presenter = new HealthPlanPresenter(
                Preconditions.checkNotNull(planModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                AppComponent.getInstance().getComponent().getRepository());
    }

    public static final class Builder {
        private PlanModule planModule;

        private Builder() {
        }

        public Builder planModule(PlanModule module) {
            this.planModule = Preconditions.checkNotNull(module);
            return this;
        }

        public PlanComponent build() {
            // build throws if planModule was never set, so inject can always rely on the module
            // being there.
            Preconditions.checkBuilderRequirement(planModule, PlanModule.class);
            return new PlanComponent(planModule);
        }
    }
}
