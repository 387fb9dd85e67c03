/*
 * Dagger factory that builds an InfoRepository on each get by pulling a PushApi from its provider
 * and handing it to InfoModule.provideInfoRepository.
 */
package com.garlevel.app.info;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfoRepositoryFactory implements Factory<InfoRepository> {
    private final InfoModule module;
    private final Provider<PushApi> pushApiProvider;

    public InfoRepositoryFactory(InfoModule module, Provider<PushApi> pushApiProvider) {
        this.module = module;
        this.pushApiProvider = pushApiProvider;
    }

    @Override
    public InfoRepository get() {
        return proxyProvideInfoRepository(module, pushApiProvider.get());
    }

    public static InfoRepository proxyProvideInfoRepository(InfoModule instance, PushApi pushApi) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null, so a null repository never enters the graph.
        return Preconditions.checkNotNull(instance.provideInfoRepository(pushApi), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static InfoRepositoryFactory create(InfoModule module, Provider<PushApi> pushApiProvider) {
        return new InfoRepositoryFactory(module, pushApiProvider);
    }
}
