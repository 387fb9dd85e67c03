/*
 * Gives ExaminationOrganizationFragment its presenter. build() pairs the given module with a
 * HealthManageModule it makes itself. DoubleCheck keeps one API and one repository for the
 * component's life. Each inject creates a new ExaminationOrganizationPresenter from the module's
 * view, location and filter list and the shared repository.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires ExaminationOrganizationFragment: each inject gives it a new ExaminationOrganizationPresenter over the module's view and the repository.
 */
public final class ExaminationOrganizationComponent {
  /**
   * Memoized, so all injects on this component share one repository.
   */
  private final Provider<HealthManageRepository> repositoryProvider;

  private final ExaminationOrganizationModule module;

  private ExaminationOrganizationComponent(HealthManageModule appModule, ExaminationOrganizationModule module) {
    this.module = module;
    // Built first because the repository provider is made over it.
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(ExaminationOrganizationFragment target) {
    // Only the view is null-checked. Location and filter list are passed through unchecked, and a
    // null filter list throws inside the presenter's constructor.
    target.presenter = new ExaminationOrganizationPresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"), module.provideLocation(), module.provideFilterList(),
        repositoryProvider.get());
  }

  public static final class Builder {
    private ExaminationOrganizationModule module;

    private Builder() {
    }

    public Builder examinationOrganizationModule(ExaminationOrganizationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ExaminationOrganizationComponent build() {
      // Throws IllegalStateException unless examinationOrganizationModule was called before build.
      Preconditions.checkBuilderRequirement(module, ExaminationOrganizationModule.class);
      return new ExaminationOrganizationComponent(new HealthManageModule(), module);
    }
  }
}
