/*
 * Builds the presenter for the questionnaire record screen. A QuestionnaireModule must be given to
 * the builder, and build adds a new HealthManageModule. The API and repository come from
 * DoubleCheck providers, so each one is made at most once per component, and every inject call
 * makes a new QuestionnaireRecordPresenter.
 */
package com.garlevel.app.healthmanage.archives.questionnaire;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

/**
 * Builds the presenter for QuestionnaireRecordActivity. Each inject call creates a new presenter; the API and
 * repository providers are created once per component.
 */
public final class DaggerQuestionnaireComponent implements QuestionnaireComponent {
  /**
   * The providers are set once in the constructor and reused by every inject call.
   */
  private javax.inject.Provider<HealthApi> healthApiProvider;
  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;
  private final QuestionnaireModule module;

  private DaggerQuestionnaireComponent(HealthManageModule healthManageModule, QuestionnaireModule module) {
    this.module = module;
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
    // The repository depends on healthApiProvider, so it receives the single HealthApi of this
    // component.
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModule, healthApiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(QuestionnaireRecordActivity activity) {
    // The presenter is stored in the activity's mPresenter field; a null view from the module
    // makes checkNotNull throw with the given message.
    activity.mPresenter = new QuestionnaireRecordPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        healthRepositoryProvider.get());
  }

  public static final class Builder {
    private QuestionnaireModule module;

    private Builder() {
    }

    public Builder questionnaireModule(QuestionnaireModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public QuestionnaireComponent build() {
      // build throws when questionnaireModule was not set, so inject can always reach a view.
      dagger.internal.Preconditions.checkBuilderRequirement(module, QuestionnaireModule.class);
      return new DaggerQuestionnaireComponent(new HealthManageModule(), module);
    }
  }
}
