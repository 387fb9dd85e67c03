/*
 * Implements LoginEvaluationComponent in Dagger's pattern. The builder fills in a default
 * HealthManageModule and requires a LoginEvaluationModule. The constructor chains a once-only API
 * provider into a once-only repository provider. inject() gives each activity a new presenter over
 * the module's view and that shared repository.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginEvaluationComponent implements LoginEvaluationComponent {
    private final LoginEvaluationModule loginEvaluationModule;
    private Provider<HealthApi> provideApiProvider;
    private Provider<HealthManageRepository> healthRepositoryProvider;

    private DaggerLoginEvaluationComponent(HealthManageModule healthManageModule, LoginEvaluationModule loginEvaluationModule) {
        this.loginEvaluationModule = loginEvaluationModule;
        // DoubleCheck memoizes, so the API is created once per component and reused by the
        // repository provider.
        this.provideApiProvider = DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
        // The repository is likewise built once from that API, so later injects from the same
        // component share one instance.
        this.healthRepositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModule, this.provideApiProvider));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(LoginEvaluationActivity activity) {
        activity.presenter = new LoginEvaluationPresenter(
                Preconditions.checkNotNull(loginEvaluationModule.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
                this.healthRepositoryProvider.get());
    }

    public static final class Builder {
        private HealthManageModule healthManageModule;
        private LoginEvaluationModule loginEvaluationModule;

        private Builder() {
        }

        public LoginEvaluationComponent build() {
            // The builder has no setter for this module, so it is always the default instance made
            // here.
            if (healthManageModule == null) {
                this.healthManageModule = new HealthManageModule();
            }
            // A missing loginEvaluationModule throws IllegalStateException naming
            // LoginEvaluationModule.
            Preconditions.checkBuilderRequirement(loginEvaluationModule, LoginEvaluationModule.class);
            return new DaggerLoginEvaluationComponent(healthManageModule, loginEvaluationModule);
        }

        public Builder loginEvaluationModule(LoginEvaluationModule loginEvaluationModule) {
            this.loginEvaluationModule = Preconditions.checkNotNull(loginEvaluationModule);
            return this;
        }
    }
}
