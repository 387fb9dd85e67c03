/*
 * Builds the package list presenter by hand in the shape of Dagger generated code. The Builder
 * demands a module, build adds a fresh HealthManageModule, and the constructor chains the API and
 * repository providers once, so all injects from one component share them.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires ExaminationPackageListFragment: each inject gives it a new ExaminationPackagePresenter over the module's view and the repository.
 */
public final class ExaminationPackageComponent {
  private final Provider<HealthManageRepository> repositoryProvider;

  private final ExaminationPackageModule module;

  private ExaminationPackageComponent(HealthManageModule appModule, ExaminationPackageModule module) {
    this.module = module;
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    // DoubleCheck memoizes the first get, so the API and the repository are created once per
    // component instance and reused by every inject on it.
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(ExaminationPackageListFragment target) {
    // Only the view is null-checked, throwing NullPointerException with this message; a null
    // filter list or location passes straight to the presenter.
    target.presenter = new ExaminationPackagePresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"), module.provideFilterList(), module.provideLocation(),
        repositoryProvider.get());
  }

  public static final class Builder {
    private ExaminationPackageModule module;

    private Builder() {
    }

    public Builder module(ExaminationPackageModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ExaminationPackageComponent build() {
      // Throws IllegalStateException when module(...) was never called, so it must run before
      // build.
      Preconditions.checkBuilderRequirement(module, ExaminationPackageModule.class);
      return new ExaminationPackageComponent(new HealthManageModule(), module);
    }
  }
}
