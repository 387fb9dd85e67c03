/*
 * Gives EvaluationRecordActivity its presenter. build() pairs the given EvaluationRecordModule
 * with a HealthManageModule it makes itself. The constructor wraps the API and repository
 * factories in DoubleCheck, so one repository, built over one API, is shared by every inject on
 * the component. Each inject creates a new EvaluationRecordPresenter from the module's view and
 * that repository.
 */
package com.garlevel.app.healthmanage.evaluationrecord;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires EvaluationRecordActivity: each inject gives it a new EvaluationRecordPresenter over the module's view and the repository.
 */
public final class EvaluationRecordComponent {
  /**
   * Memoized, so repeated injects reuse one repository instead of building a new one each time.
   */
  private final Provider<HealthManageRepository> repositoryProvider;

  private final EvaluationRecordModule module;

  private EvaluationRecordComponent(HealthManageModule appModule, EvaluationRecordModule module) {
    this.module = module;
    // Created first because the repository factory needs this provider.
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(EvaluationRecordActivity target) {
    // Only the view is null-checked; a module returning a null view fails here with a
    // NullPointerException.
    target.presenter = new EvaluationRecordPresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        repositoryProvider.get());
  }

  public static final class Builder {
    private EvaluationRecordModule module;

    private Builder() {
    }

    public Builder evaluationRecordModule(EvaluationRecordModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public EvaluationRecordComponent build() {
      // Throws IllegalStateException unless evaluationRecordModule was called before build.
      Preconditions.checkBuilderRequirement(module, EvaluationRecordModule.class);
      return new EvaluationRecordComponent(new HealthManageModule(), module);
    }
  }
}
