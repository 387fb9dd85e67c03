/*
 * Supplies WelfareApi to the dependency graph by calling WelfareModule.provideWelfareApi on each
 * get(). Caching comes from the DoubleCheck wrapper in DaggerBalanceRecordComponent, not from this
 * class, and a null result throws NullPointerException in proxyProvideWelfareApi.
 */
package com.garlevel.app.welfare;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WelfareApiFactory implements Factory<WelfareApi> {
    private final WelfareModule module;

    public WelfareApiFactory(WelfareModule module) {
        this.module = module;
    }

    @Override
    public WelfareApi get() {
        return proxyProvideWelfareApi(module);
    }

    public static WelfareApiFactory create(WelfareModule module) {
        return new WelfareApiFactory(module);
    }

    public static WelfareApi proxyProvideWelfareApi(WelfareModule instance) {
        return Preconditions.checkNotNull(instance.provideWelfareApi(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
