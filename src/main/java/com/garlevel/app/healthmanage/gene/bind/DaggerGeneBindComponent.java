/*
 * Wires a GeneBindPresenter into a GeneBindActivity. The builder needs a GeneBindModule holding
 * the view and creates a default HealthManageModule itself. initialize builds an API provider and
 * a repository provider on that module, each wrapped to create its value once per component.
 * inject gives the activity a new presenter made from the module's view and the shared repository.
 */
package com.garlevel.app.healthmanage.gene.bind;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGeneBindComponent implements GeneBindComponent {
    private Provider<HealthApi> apiServiceProvider;

    private Provider<HealthManageRepository> repositoryProvider;

    private final GeneBindModule geneBindModule;

    private DaggerGeneBindComponent(
            HealthManageModule healthManageModuleParam, GeneBindModule geneBindModuleParam) {

        this.geneBindModule = geneBindModuleParam;
        initialize(healthManageModuleParam, geneBindModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(
            final HealthManageModule healthManageModuleParam,
            final GeneBindModule geneBindModuleParam) {
        // DoubleCheck memoizes the factory, so the API service is created on the first get() and
        // reused for the life of this component.
        this.apiServiceProvider =
                dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModuleParam));

        // The repository factory gets the memoized API provider, so the repository is built on
        // that single API instance.
        this.repositoryProvider =
                dagger.internal.DoubleCheck.provider(
                        HealthRepositoryFactory.create(healthManageModuleParam, apiServiceProvider));
    }

    @Override
    public void inject(GeneBindActivity activity) {
        injectMembers(activity);
    }

    private GeneBindActivity injectMembers(GeneBindActivity instance) {
        GeneBindActivity_MembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * A new presenter is built on every inject call; only the repository behind it is reused.
     */
    private GeneBindPresenter createPresenter() {
        return new GeneBindPresenter(
                GeneBindModule_ProvideViewFactory.provideView(geneBindModule),
                repositoryProvider.get());
    }

    public static final class Builder {
        private HealthManageModule appModule;

        private GeneBindModule geneBindModuleField;

        private Builder() {
        }

        public Builder setModule(GeneBindModule geneBindModule) {
            this.geneBindModuleField = Preconditions.checkNotNull(geneBindModule);
            return this;
        }

        /**
         * There is no setter for appModule, so it is always the default HealthManageModule.
         * checkBuilderRequirement throws if setModule was never called.
         */
        public GeneBindComponent build() {
            if (appModule == null) {
                this.appModule = new HealthManageModule();
            }
            Preconditions.checkBuilderRequirement(geneBindModuleField, GeneBindModule.class);
            return new DaggerGeneBindComponent(appModule, geneBindModuleField);
        }
    }
}
