/*
 * Supplies application-wide singletons for injection: the application Context, the SPManager
 * instance and an ACache. The ACache provider takes the Context supplied here as its argument, so
 * the cache is built on that same global Context.
 */
package com.garlevel.app.common.di.module;

import android.content.Context;

import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.ACache;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    /**
     * 提供全局Context
     */
    @Provides
    @Singleton
    public Context provideApplicationContext() {
        return BaseApplication.getContext();
    }

    /**
     * 提供SPManager
     */
    @Provides
    @Singleton
    public SPManager provideSPmanager() {
        return SPManager.getInitialize();
    }

    /**
     * 提供全局缓存
     */
    @Provides
    @Singleton
    public ACache provideACacheClient(Context context) {
        return ACache.get(context);
    }
}
