/*
 * Gives ExaminationPackageActivity its presenter. build() pairs the given ExaminationModule with a
 * HealthManageModule it makes itself. DoubleCheck keeps one API and one repository for the life of
 * the component. Each inject creates a new ExaminationPresenter over the module's view and that
 * shared repository.
 */
package com.garlevel.app.healthmanage.examination;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires ExaminationPackageActivity: each inject gives it a new ExaminationPresenter over the module's view and the repository.
 */
public final class DaggerExaminationComponent {
  /**
   * Memoized, so every inject on this component gets the same repository.
   */
  private final Provider<HealthManageRepository> repositoryProvider;

  private final ExaminationModule module;

  private DaggerExaminationComponent(HealthManageModule appModule, ExaminationModule module) {
    this.module = module;
    // Must exist before the repository provider, which is built over it.
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(ExaminationPackageActivity target) {
    // A null view from the module throws a NullPointerException here rather than later in the
    // presenter.
    target.presenter = new ExaminationPresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        repositoryProvider.get());
  }

  public static final class Builder {
    private ExaminationModule module;

    private Builder() {
    }

    public Builder examinationModule(ExaminationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerExaminationComponent build() {
      // Throws IllegalStateException unless examinationModule was called before build.
      Preconditions.checkBuilderRequirement(module, ExaminationModule.class);
      return new DaggerExaminationComponent(new HealthManageModule(), module);
    }
  }
}
