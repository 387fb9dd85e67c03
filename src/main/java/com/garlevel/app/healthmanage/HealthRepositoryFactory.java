/*
 * Supplies HealthManageRepository to the dependency graph. Each get() takes a HealthApi from its
 * provider and passes it to HealthManageModule.provideHealthRepository, throwing a
 * NullPointerException with the message shown if that returns null.
 */
package com.garlevel.app.healthmanage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HealthRepositoryFactory implements Factory<HealthManageRepository> {
    private final HealthManageModule module;
    private final Provider<HealthApi> healthApiProvider;


    public HealthRepositoryFactory(HealthManageModule module, Provider<HealthApi> healthApiProvider) {
        this.module = module;
        this.healthApiProvider = healthApiProvider;
    }

    @Override
    public HealthManageRepository get() {
        // The HealthApi is fetched before the module is called, so any failure in building the
        // service surfaces from this get().
        return proxyProvideHealthRepository(module, healthApiProvider.get());
    }

    public static HealthManageRepository proxyProvideHealthRepository(HealthManageModule instance, HealthApi healthApi) {
        return Preconditions.checkNotNull(instance.provideHealthRepository(healthApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HealthRepositoryFactory create(HealthManageModule module, Provider<HealthApi> healthApiProvider) {
        return new HealthRepositoryFactory(module, healthApiProvider);
    }

}
