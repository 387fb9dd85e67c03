/*
 * Component that makes its own HealthManageModule and builds a QuestionnaireRecordPresenter for
 * each QuestionnaireRecordActivity it injects. The API and repository providers are wrapped in
 * DoubleCheck. Within one component, each is therefore created once on first use and then reused,
 * while another component makes its own.
 */
package com.garlevel.app.healthmanage.questionnaire;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires QuestionnaireRecordActivity: each inject gives it a new QuestionnaireRecordPresenter over the module's view and the repository.
 */
public final class DaggerQuestionnaireRecordComponent {
  /**
   * Memoized provider: the repository is created on the first inject and reused for the rest of
   * this component's life.
   */
  private final Provider<HealthManageRepository> repositoryProvider;

  private final QuestionnaireRecordModule module;

  private DaggerQuestionnaireRecordComponent(HealthManageModule appModule, QuestionnaireRecordModule module) {
    this.module = module;
    // The API provider is made first because the repository factory takes it as a dependency;
    // wrapping both in DoubleCheck gives one instance of each per component.
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(QuestionnaireRecordActivity target) {
    // The view is null-checked when injected, while the repository comes from the shared provider,
    // so repeated injects get new presenters over the same repository.
    target.presenter = new QuestionnaireRecordPresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        repositoryProvider.get());
  }

  public static final class Builder {
    private QuestionnaireRecordModule module;

    private Builder() {
    }

    public Builder questionnaireRecordModule(QuestionnaireRecordModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerQuestionnaireRecordComponent build() {
      Preconditions.checkBuilderRequirement(module, QuestionnaireRecordModule.class);
      // A new HealthManageModule is created on every build, so separate components do not share
      // the module.
      return new DaggerQuestionnaireRecordComponent(new HealthManageModule(), module);
    }
  }
}
