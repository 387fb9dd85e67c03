/*
 * Builds MyServiceActivity's presenter in the Dagger component pattern. The builder takes the
 * required ServiceModule, and inject() pairs the module's view with the repository held by the
 * app-wide AppComponent.
 */
package com.garlevel.app.healthmanage.home.service;

import com.garlevel.app.healthmanage.AppComponent;

import dagger.internal.Preconditions;

/**
 * Injects the older my-service screen: a new presenter per inject, with the screen from its module
 * and the app's health-management repository.
 */
public final class ServiceComponent {

    private final ServiceModule serviceModule;

    private ServiceComponent(ServiceModule module) {
        this.serviceModule = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MyServiceActivity activity) {
        // The view is null-checked with Dagger's message. The repository is fetched from the app
        // singleton on each inject and is not kept here.
        activity.presenter = new MyServicePresenter(
                Preconditions.checkNotNull(serviceModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                AppComponent.getInstance().getComponent().getRepository());
    }

    public static final class Builder {
        private ServiceModule serviceModule;

        private Builder() {
        }

        public Builder serviceModule(ServiceModule module) {
            // A null module fails here at once rather than later at build time.
            this.serviceModule = Preconditions.checkNotNull(module);
            return this;
        }

        public ServiceComponent build() {
            // Building without calling serviceModule() throws IllegalStateException naming
            // ServiceModule.
            Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
            return new ServiceComponent(serviceModule);
        }
    }
}
