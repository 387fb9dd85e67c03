/*
 * Dependency container for the weather detail screen. The Builder collects the health-management
 * component and the screen's module, and build() will not finish unless both were given. Each
 * inject() then sets a new WeatherDetailPresenter on the activity, taking the view from the module
 * and the repository from the parent component. A null from either source makes inject throw with
 * the quoted message.
 */
package com.garlevel.app.healthmanage.weather;

import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.internal.Preconditions;

/**
 * Injects the weather detail screen: a new presenter per inject, with the screen's view from its
 * module and the repository of the app's health-management component.
 */
public final class WeatherComponent {

    private final HealthManageComponent appComponent;
    private final WeatherDetailModule weatherDetailModule;

    private WeatherComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.weatherDetailModule = builder.weatherDetailModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Nothing is cached, so calling inject twice on the same activity gives it two different
     * presenter instances.
     */
    public void inject(WeatherDetailActivity activity) {
        activity.presenter = new WeatherDetailPresenter(
                Preconditions.checkNotNull(weatherDetailModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Preconditions.checkNotNull(appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method"));
    }

    public static final class Builder {
        private HealthManageComponent appComponent;
        private WeatherDetailModule weatherDetailModule;

        private Builder() {
        }

        public Builder appComponent(HealthManageComponent appComponent) {
            // Rejects null at once, so a missing parent fails here rather than at build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder weatherDetailModule(WeatherDetailModule module) {
            this.weatherDetailModule = Preconditions.checkNotNull(module);
            return this;
        }

        public WeatherComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class whose setter
            // was never called, so inject can rely on both fields being set.
            Preconditions.checkBuilderRequirement(weatherDetailModule, WeatherDetailModule.class);
            Preconditions.checkBuilderRequirement(appComponent, HealthManageComponent.class);
            return new WeatherComponent(this);
        }
    }
}
