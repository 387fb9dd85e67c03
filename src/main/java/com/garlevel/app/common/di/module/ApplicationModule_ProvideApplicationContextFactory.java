/*
 * Wraps ApplicationModule.provideApplicationContext as an injection Factory; get() simply calls
 * the static provide method on the stored module.
 */
package com.garlevel.app.common.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * 提供全局Context
 */
public final class ApplicationModule_ProvideApplicationContextFactory implements Factory<Context> {
    private final ApplicationModule module;
    
    public ApplicationModule_ProvideApplicationContextFactory(ApplicationModule module) {
        this.module = module;
    }
    
    public static ApplicationModule_ProvideApplicationContextFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationContextFactory(module);
    }
    
    /**
     * If the module returns null, checkNotNull throws a NullPointerException carrying the message
     * below instead of returning null.
     */
    public static Context provideApplicationContext(ApplicationModule module) {
        return Preconditions.checkNotNull(module.provideApplicationContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public Context get() {
        return provideApplicationContext(module);
    }
}
