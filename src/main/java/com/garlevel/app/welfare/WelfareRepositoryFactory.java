/*
 * Builds WelfareRepository for the dependency graph from the module plus providers of its two API
 * services. get() pulls both services from their providers and hands them to
 * WelfareModule.provideWelfareRepository. Whether repeated calls share instances depends on the
 * providers passed to create(), which DaggerBalanceRecordComponent wraps in DoubleCheck.
 */
package com.garlevel.app.welfare;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WelfareRepositoryFactory implements Factory<WelfareRepository> {
    private final WelfareModule module;
    private final Provider<WelfareApi> welfareApiProvider;
    private final Provider<FortuneRecordApi> fortuneApiProvider;

    public WelfareRepositoryFactory(WelfareModule module, Provider<WelfareApi> welfareApiProvider, Provider<FortuneRecordApi> fortuneRecordApiProvider) {
        this.module = module;
        this.welfareApiProvider = welfareApiProvider;
        this.fortuneApiProvider = fortuneRecordApiProvider;
    }

    @Override
    public WelfareRepository get() {
        // The providers are read on each get() rather than in the constructor, so building the
        // factory creates neither service.
        return proxyProvideWelfareRepository(module, welfareApiProvider.get(), fortuneApiProvider.get());
    }

    public static WelfareRepositoryFactory create(WelfareModule module,
                                                  Provider<WelfareApi> welfareApiProvider,
                                                  Provider<FortuneRecordApi> fortuneRecordApiProvider) {
        return new WelfareRepositoryFactory(module, welfareApiProvider, fortuneRecordApiProvider);
    }

    public static WelfareRepository proxyProvideWelfareRepository(WelfareModule instance,
                                                                  WelfareApi welfareApi,
                                                                  FortuneRecordApi fortuneRecordApi) {
        // The static form lets generated components call the module directly. A null repository
        // throws NullPointerException here.
        return Preconditions.checkNotNull(instance.provideWelfareRepository(welfareApi, fortuneRecordApi), "Cannot return null from a non-@Nullable @Provides method");
    }
}
