/*
 * Builds the object graph for the article screen. The builder needs an InformationDetailModule
 * carrying the view and adds a new InfoModule. The component then keeps one PushApi and one
 * InfoRepository, and each inject builds a fresh presenter from the module's view and that
 * repository and writes it into the activity.
 */
package com.garlevel.app.ui.information;

import com.garlevel.app.info.InfoModule;
import com.garlevel.app.info.InfoRepository;
import com.garlevel.app.info.InfoRepositoryFactory;
import com.garlevel.app.info.PushApi;
import com.garlevel.app.info.PushApiFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class InformationDetailComponentImpl implements InformationDetailComponent {

    private final InformationDetailModule module;

    private javax.inject.Provider<InfoRepository> dataManagerProvider;

    private javax.inject.Provider<PushApi> repositoryProvider;

    private InformationDetailComponentImpl(InformationDetailModule module, InfoModule infoModule) {
        this.module = module;
        initialize(module, infoModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * PushApi comes first since the repository factory takes its provider; DoubleCheck makes each
     * provider return the same instance on every get within this component.
     */
    private void initialize(final InformationDetailModule module, final InfoModule infoModule) {
        this.repositoryProvider =
                DoubleCheck.provider(PushApiFactory.create(infoModule));
        this.dataManagerProvider =
                DoubleCheck.provider(InfoRepositoryFactory.create(infoModule, repositoryProvider));
    }

    @Override
    public void inject(InformationDetailActivity informationDetailActivity) {
        injectActivity(informationDetailActivity);
    }

    private InformationDetailActivity injectActivity(InformationDetailActivity instance) {
        InformationDetailActivity_MembersInjector.injectPresenter(instance, createPresenter());

        return instance;
    }

    /**
     * Not cached: each call returns a new presenter, while the repository passed in is the
     * component's single one.
     */
    private InformationDetailPresenter createPresenter() {
        return new InformationDetailPresenter(InformationDetailModule_ProvideViewFactory.provideView(module), dataManagerProvider.get());
    }

    public static final class Builder {
        private InformationDetailModule module;

        private InfoModule appModule;

        private Builder() {
        }

        public Builder module(InformationDetailModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws when module(...) was never called; appModule has no setter, so a new InfoModule
         * is always made here.
         */
        public InformationDetailComponent build() {
            Preconditions.checkBuilderRequirement(module, InformationDetailModule.class);
            if (appModule == null) {
                this.appModule = new InfoModule();
            }
            return new InformationDetailComponentImpl(module, appModule);
        }
    }
}
