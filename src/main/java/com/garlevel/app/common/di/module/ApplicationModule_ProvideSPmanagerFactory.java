/*
 * Wraps ApplicationModule.provideSPmanager as an injection Factory; get() calls the static provide
 * method on the stored module each time.
 */
package com.garlevel.app.common.di.module;

import com.melritix.app.health.base.manager.SPManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 提供SPManager
 */
public final class ApplicationModule_ProvideSPmanagerFactory implements Factory<SPManager> {
    private final ApplicationModule module;
    
    public ApplicationModule_ProvideSPmanagerFactory(ApplicationModule module) {
        this.module = module;
    }
    
    public static ApplicationModule_ProvideSPmanagerFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideSPmanagerFactory(module);
    }
    
    /**
     * A null result from the module makes checkNotNull throw a NullPointerException with the
     * message below.
     */
    public static SPManager provideSPmanager(ApplicationModule module) {
        return Preconditions.checkNotNull(module.provideSPmanager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public SPManager get() {
        return provideSPmanager(module);
    }
}
