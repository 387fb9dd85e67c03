/*
 * Wraps ApplicationModule.provideACacheClient as an injection Factory. On every get() it draws a
 * Context from the given Provider and passes the Context and the module to the static provide
 * method.
 */
package com.garlevel.app.common.di.module;

import android.content.Context;

import com.melritix.health.api.ACache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 提供全局缓存
 */
public final class ApplicationModule_ProvideACacheClientFactory implements Factory<ACache> {
    /**
     * The module whose provider method is called; the same instance is used for every get().
     */
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;
    
    public ApplicationModule_ProvideACacheClientFactory(ApplicationModule module,
                                                        Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }
    
    public static ApplicationModule_ProvideACacheClientFactory create(ApplicationModule module,
                                                                      Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideACacheClientFactory(module, contextProvider);
    }
    
    /**
     * Preconditions.checkNotNull throws a NullPointerException with the given message if the
     * module returns null, so this method never hands back a null cache.
     */
    public static ACache provideACacheClient(ApplicationModule module, Context context) {
        return Preconditions.checkNotNull(module.provideACacheClient(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    
    @Override
    public ACache get() {
        // The Context provider is asked again on each call rather than its result being stored in
        // this class.
        return provideACacheClient(module, contextProvider.get());
    }
}
