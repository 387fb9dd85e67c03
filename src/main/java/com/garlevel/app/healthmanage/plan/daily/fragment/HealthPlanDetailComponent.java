/*
 * Builds a HealthPlanDetailPresenter for each HealthPlanDetailFragment it injects. It combines the
 * module's view and day time with the repository from AppComponent. The Builder must be given a
 * module before build.
 */
package com.garlevel.app.healthmanage.plan.daily.fragment;

import com.garlevel.app.healthmanage.AppComponent;

import dagger.internal.Preconditions;

/**
 * Injects a day page of the plan: a new presenter per inject, with the page and its day from the
 * module and the app's health-management repository.
 */
public final class HealthPlanDetailComponent {

    private final HealthPlanDetailModule module;

    private HealthPlanDetailComponent(HealthPlanDetailModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(HealthPlanDetailFragment fragment) {
        // Only the view is null-checked; the time is a primitive and passes straight through. Each
        // call replaces the fragment's presenter with a fresh one, so the task list and flags
        // start empty.
        fragment.presenter = new HealthPlanDetailPresenter(
                Preconditions.checkNotNull(module.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                AppComponent.getInstance().getComponent().getRepository(),
                module.provideTime());
    }

    public static final class Builder {
        private HealthPlanDetailModule module;

        private Builder() {
        }

        public Builder module(HealthPlanDetailModule module) {
            // A null module is refused at once; build fails separately if module was never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public HealthPlanDetailComponent build() {
            Preconditions.checkBuilderRequirement(module, HealthPlanDetailModule.class);
            return new HealthPlanDetailComponent(module);
        }
    }
}
