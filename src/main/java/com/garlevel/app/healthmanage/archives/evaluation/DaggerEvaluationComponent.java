/*
 * Builds the presenter for the evaluation report screen. The builder requires an
 * EvaluationReportModule and creates a new HealthManageModule on build. The API and repository
 * providers are wrapped in DoubleCheck, so each component makes them at most once, while each
 * inject call makes a new presenter.
 */
package com.garlevel.app.healthmanage.archives.evaluation;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

/**
 * Builds the presenter for EvaluationReportActivity. Each inject call creates a new presenter; the API and
 * repository providers are created once per component.
 */
public final class DaggerEvaluationComponent implements EvaluationComponent {
  /**
   * Both providers are created in the constructor and kept for the component's lifetime.
   */
  private javax.inject.Provider<HealthApi> healthApiProvider;
  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;
  private final EvaluationReportModule module;

  private DaggerEvaluationComponent(HealthManageModule healthManageModule, EvaluationReportModule module) {
    this.module = module;
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
    // The repository provider is built on the API provider, so every repository this component
    // creates uses the same HealthApi.
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModule, healthApiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(EvaluationReportActivity activity) {
    // A null view from the module fails here with the given message instead of reaching the
    // presenter.
    activity.presenter = new EvaluationReportPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        healthRepositoryProvider.get());
  }

  public static final class Builder {
    private EvaluationReportModule module;

    private Builder() {
    }

    public Builder evaluationReportModule(EvaluationReportModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public EvaluationComponent build() {
      // build fails if evaluationReportModule was never called, so the view is always set before
      // inject runs.
      dagger.internal.Preconditions.checkBuilderRequirement(module, EvaluationReportModule.class);
      return new DaggerEvaluationComponent(new HealthManageModule(), module);
    }
  }
}
