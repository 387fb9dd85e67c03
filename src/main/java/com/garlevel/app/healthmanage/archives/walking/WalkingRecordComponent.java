/*
 * Builds the presenter for the walking record screen from two parts the builder requires: the
 * app's HealthManageComponent, which supplies the repository, and a WalkingRecordModule, which
 * supplies the view. The builder checks each part for null when it is set and checks that both are
 * present in build. Each inject call creates a new presenter.
 */
package com.garlevel.app.healthmanage.archives.walking;

import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.internal.Preconditions;

/**
 * Injects the walking record list: a new presenter per inject, with the list from the
 * module and the repository of the app's health-management component.
 */
public final class WalkingRecordComponent {

    /**
     * The repository is obtained from appComponent on every inject call, so the repository's
     * lifetime depends on that component.
     */
    private final HealthManageComponent appComponent;
    private final WalkingRecordModule module;

    private WalkingRecordComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Both the view and the repository are checked for null, so a missing one fails here and not
     * inside the presenter.
     */
    public void inject(WalkingRecordActivity activity) {
        activity.presenter = new WalkingRecordPresenter(
                Preconditions.checkNotNull(module.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Preconditions.checkNotNull(appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private HealthManageComponent appComponent;
        private WalkingRecordModule module;

        private Builder() {
        }

        /**
         * The same HealthManageComponent can be given to many of these components, so they share
         * whatever repository it returns.
         */
        public Builder appComponent(HealthManageComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(WalkingRecordModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * build throws if either appComponent or module was skipped.
         */
        public WalkingRecordComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, HealthManageComponent.class);
            Preconditions.checkBuilderRequirement(module, WalkingRecordModule.class);
            return new WalkingRecordComponent(this);
        }
    }
}
