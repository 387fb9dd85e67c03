/*
 * Builds the object graph for RouterRewriteInterceptor: a PushApi provider, and an InfoRepository
 * provider made from it, both from one InfoModule. inject then writes that repository into the
 * interceptor's field. The builder offers no way to pass a module, so every build uses a new
 * InfoModule.
 */
package com.garlevel.app.ui.activity.duiba;

import com.garlevel.app.info.InfoModule;
import com.garlevel.app.info.InfoRepository;
import com.garlevel.app.info.InfoRepositoryFactory;
import com.garlevel.app.info.PushApi;
import com.garlevel.app.info.PushApiFactory;

import dagger.internal.DoubleCheck;

public final class RouterRewriteComponentImpl implements RouterRewriteComponent {

    private javax.inject.Provider<PushApi> appDataProvider;

    private javax.inject.Provider<InfoRepository> dataManagerProvider;

    private RouterRewriteComponentImpl(InfoModule appModuleParam) {
        initialize(appModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The PushApi provider is made first because the repository factory takes it as input.
     * DoubleCheck keeps the first value it creates, so one component hands out a single PushApi
     * and a single InfoRepository however often get is called.
     */
    private void initialize(final InfoModule appModuleParam) {
        this.appDataProvider =
                DoubleCheck.provider(PushApiFactory.create(appModuleParam));
        this.dataManagerProvider =
                DoubleCheck.provider(InfoRepositoryFactory.create(appModuleParam, appDataProvider));
    }

    @Override
    public void inject(RouterRewriteInterceptor routerRewriteInterceptor) {
        injectInterceptor(routerRewriteInterceptor);
    }

    private RouterRewriteInterceptor injectInterceptor(RouterRewriteInterceptor instance) {
        RouterRewriteInterceptor_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
        return instance;
    }

    public static final class Builder {
        private InfoModule appModule;

        private Builder() {
        }

        public RouterRewriteComponent build() {
            if (appModule == null) {
                this.appModule = new InfoModule();
            }
            return new RouterRewriteComponentImpl(appModule);
        }
    }
}
