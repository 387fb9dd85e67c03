/*
 * Implements the component in the form Dagger generates. The builder takes the required view
 * module and creates a default HealthManageModule; the constructor wires memoized providers for
 * the API and the repository. inject then builds a new presenter from the module's view and the
 * cached repository and sets it on the activity through the members injector.
 */
package com.garlevel.app.healthmanage.login.question;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginQuestionComponentImpl implements LoginQuestionComponent {
    private final LoginQuestionModule questionModule;

    private Provider<HealthApi> serviceProvider;

    private Provider<HealthManageRepository> repositoryProvider;

    public static Builder builder() {
        return new Builder();
    }

    private LoginQuestionComponentImpl(HealthManageModule healthManageModuleParam, LoginQuestionModule questionModuleParam) {
        this.questionModule = questionModuleParam;
        initialize(healthManageModuleParam, questionModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HealthManageModule healthManageModuleParam, final LoginQuestionModule questionModuleParam) {
        // DoubleCheck.provider memoizes, so each component instance creates at most one HealthApi
        // and one repository, and the repository is built from that same API provider.
        this.serviceProvider = DoubleCheck.provider(HealthApiFactory.create(healthManageModuleParam));
        this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModuleParam, serviceProvider));
    }

    @Override
    public void inject(LoginQuestionActivity activity) {
        injectActivity(activity);
    }

    private LoginQuestionActivity injectActivity(LoginQuestionActivity instance) {
        LoginQuestionActivity_MembersInjector.injectPresenter(instance, createPresenter());
        return instance;
    }

    private LoginQuestionPresenter createPresenter() {
        // A new presenter is made on every inject call; the view comes through the factory's null
        // check.
        return new LoginQuestionPresenter(LoginQuestionModule_ProvideViewFactory.provideView(questionModule), this.repositoryProvider.get());
    }

    public static final class Builder {
        private HealthManageModule healthManageModule;

        private LoginQuestionModule loginQuestionModule;

        private Builder() {
        }

        public Builder loginQuestionModule(LoginQuestionModule loginQuestionModule) {
            this.loginQuestionModule = Preconditions.checkNotNull(loginQuestionModule);
            return this;
        }

        public LoginQuestionComponent build() {
            // The builder has no setter for this module, so it is always a fresh default instance.
            if (healthManageModule == null) {
                this.healthManageModule = new HealthManageModule();
            }
            // Building without the view module throws IllegalStateException naming that module
            // class.
            if (loginQuestionModule == null) {
                throw new IllegalStateException(LoginQuestionModule.class.getCanonicalName() + " must be set");
            }
            return new LoginQuestionComponentImpl(healthManageModule, loginQuestionModule);
        }
    }
}
