/*
 * Builds the object graph for the interpretation list: one HealthApi and one
 * HealthManageRepository per component, and a new InterpretationPresenter on each inject call. The
 * builder creates the component, its constructor wires the providers, and inject hands the
 * activity a presenter made from the module's view and the shared repository.
 */
package com.garlevel.app.healthmanage.interpretation;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterpretationComponentImpl implements InterpretationComponent {
    private Provider<HealthApi> serviceProvider;

    private Provider<HealthManageRepository> repositoryProvider;

    private final InterpretationModule interpretationModule;

    private InterpretationComponentImpl(
            HealthManageModule healthModule, InterpretationModule interpretationModule) {
        this.interpretationModule = interpretationModule;
        initialize(healthModule, interpretationModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * DoubleCheck.provider caches the first value, so each provider yields one instance for the
     * life of this component. serviceProvider must be assigned first because the repository
     * factory takes it as input.
     */
    private void initialize(final HealthManageModule healthModule,
                            final InterpretationModule interpretationModule) {

        this.serviceProvider =
                DoubleCheck.provider(
                        HealthApiFactory.create(
                                healthModule));

        this.repositoryProvider =
                DoubleCheck.provider(
                        HealthRepositoryFactory.create(
                                healthModule, serviceProvider));
    }

    @Override
    public void inject(InterpretationListActivity interpretationListActivity) {
        injectInterpretationListActivity(interpretationListActivity);
    }

    private InterpretationListActivity injectInterpretationListActivity(
            InterpretationListActivity instance) {
        InterpretationListActivityMembersInjector.injectPresenter(
                instance, createInterpretationPresenter());
        return instance;
    }

    /**
     * The view comes from the module and the repository from the cached provider, so two
     * presenters made by one component would share a repository.
     */
    private InterpretationPresenter createInterpretationPresenter() {
        return new InterpretationPresenter(
                InterpretationModuleProvideViewFactory.proxyProvideView(
                        interpretationModule),
                repositoryProvider.get());
    }

    public static final class Builder {
        private HealthManageModule healthModule;

        private InterpretationModule interpretationModule;

        private Builder() {}

        public Builder interpretationModule(InterpretationModule interpretationModule) {
            // Rejects null right away rather than at build time.
            this.interpretationModule = Preconditions.checkNotNull(interpretationModule);
            return this;
        }

        /**
         * No setter exists for healthModule, so build creates a default HealthManageModule when
         * none is present. interpretationModule is required, and checkBuilderRequirement throws if
         * it was never set.
         */
        public InterpretationComponent build() {
            if (healthModule == null) {
                this.healthModule = new HealthManageModule();
            }
            Preconditions.checkBuilderRequirement(interpretationModule, InterpretationModule.class);
            return new InterpretationComponentImpl(healthModule, interpretationModule);
        }
    }
}
