/*
 * Builds the health tab's presenter without any provider of its own. The view comes from the
 * required HealthModule, and the repository comes from the app-wide AppComponent each time inject
 * runs.
 */
package com.garlevel.app.healthmanage.home.health;

import com.garlevel.app.healthmanage.AppComponent;

import dagger.internal.Preconditions;

/**
 * Injects the health tab: a new presenter per inject, with the tab from its module and the app's
 * health-management repository.
 */
public final class HealthComponent {

    private final HealthModule healthModule;

    private HealthComponent(HealthModule module) {
        this.healthModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TabHealthFragment fragment) {
        // A null view throws NullPointerException with this message. The repository is fetched on
        // each inject, so the app component must exist by then.
        fragment.presenter = new HealthPresenter(
                Preconditions.checkNotNull(healthModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                AppComponent.getInstance().getComponent().getRepository());
    }

    public static final class Builder {
        private HealthModule healthModule;

        private Builder() {
        }

        public Builder healthModule(HealthModule module) {
            this.healthModule = Preconditions.checkNotNull(module);
            return this;
        }

        public HealthComponent build() {
            // Fails with IllegalStateException if healthModule(...) was never called.
            Preconditions.checkBuilderRequirement(healthModule, HealthModule.class);
            return new HealthComponent(healthModule);
        }
    }
}
