/*
 * Supplies HealthApi to the dependency graph by calling HealthManageModule.provideHealthApi, and
 * throws a NullPointerException with the message shown if that call returns null.
 */
package com.garlevel.app.healthmanage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HealthApiFactory implements Factory<HealthApi> {
    private final HealthManageModule module;

    public HealthApiFactory(HealthManageModule module) {
        this.module = module;
    }

    @Override
    public HealthApi get() {
        // Nothing is cached in this class, so each get() asks the module again.
        return proxyProvideHealthApi(module);
    }

    public static HealthApiFactory create(HealthManageModule module) {
        return new HealthApiFactory(module);
    }

    public static HealthApi proxyProvideHealthApi(HealthManageModule instance) {
        return Preconditions.checkNotNull(instance.provideHealthApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
