/*
 * Builds the object graph for the gene detail screen. A Builder collects the per-screen gene
 * module, which is required, and the shared health module, which is created with defaults when
 * absent. The component wires the API and repository providers once, then injects a newly built
 * presenter into each activity passed to inject. The API and repository are wrapped in
 * DoubleCheck, so within one component they are created on first use and reused after that. The
 * presenter is not cached: each inject call builds a new one, taking its view and module id from
 * the gene module.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGeneDetailComponent implements GeneDetailComponent {

    public static final class Builder {

        private GeneDetailModule geneModule;

        private HealthManageModule healthManageModule;

        private Builder() {
        }

        public Builder setGeneModule(GeneDetailModule geneModule) {
            // A null module fails here immediately rather than later at build time.
            this.geneModule = Preconditions.checkNotNull(geneModule);
            return this;
        }

        public GeneDetailComponent build() {
            if (this.healthManageModule == null) {
                this.healthManageModule = new HealthManageModule();
            }
            // Throws if setGeneModule was never called; unlike the health module, the gene module
            // has no default because it carries the view and the id.
            Preconditions.checkBuilderRequirement(geneModule, GeneDetailModule.class);
            return new DaggerGeneDetailComponent(healthManageModule, geneModule);
        }
    }

    private Provider<HealthApi> apiProvider;

    private Provider<HealthManageRepository> repositoryProvider;

    private final GeneDetailModule geneModule;

    private DaggerGeneDetailComponent(
            HealthManageModule healthManageModuleParam,
            GeneDetailModule geneModuleParam) {

        this.geneModule = geneModuleParam;
        initialize(healthManageModuleParam, geneModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(
            final HealthManageModule healthManageModuleParam,
            final GeneDetailModule geneModuleParam) {

        // The API provider must be assigned before the repository provider, which receives it as a
        // dependency.
        this.apiProvider = DoubleCheck.provider(HealthApiFactory
                .create(healthManageModuleParam));

        this.repositoryProvider =
                DoubleCheck.provider(
                        HealthRepositoryFactory.create(
                                healthManageModuleParam, apiProvider));
    }

    @Override
    public void inject(GeneDetailActivity geneDetailActivity) {
        injectActivity(geneDetailActivity);
    }

    private GeneDetailActivity injectActivity(GeneDetailActivity instance) {
        GeneDetailActivity_MembersInjector
                .injectPresenter(instance, createPresenter());
        return instance;
    }

    /**
     * Builds a fresh presenter on each call; provideView throws if the module holds a null view.
     */
    private GeneDetailPresenter createPresenter() {
        return new GeneDetailPresenter(
                GeneDetailModuleProvideViewFactory.provideView(geneModule),
                repositoryProvider.get(),
                geneModule.provideModuleId()
                );
    }
}
