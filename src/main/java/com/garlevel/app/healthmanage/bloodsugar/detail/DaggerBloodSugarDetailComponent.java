/*
 * Builds the object that gives BloodSugarDetailActivity its presenter. build() pairs the caller's
 * BloodSugarDetailModule with a HealthManageModule it makes itself. The constructor wraps the API
 * factory and the repository factory in DoubleCheck, so the repository is built over that one API.
 * Every later inject on the same component then gets the same repository, while the
 * BloodSugarPresenter itself is made new on each call.
 */
package com.garlevel.app.healthmanage.bloodsugar.detail;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

/**
 * Builds the presenter for BloodSugarDetailActivity. Each inject call creates a new presenter; the API and
 * repository providers are created once per component.
 */
public final class DaggerBloodSugarDetailComponent implements BloodSugarDetailComponent {
  private javax.inject.Provider<HealthApi> healthApiProvider;
  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;
  private final BloodSugarDetailModule module;

  private DaggerBloodSugarDetailComponent(HealthManageModule healthManageModule, BloodSugarDetailModule module) {
    this.module = module;
    // DoubleCheck keeps the first value it builds, so the repository below and every inject share
    // one HealthApi.
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
    // Must come after healthApiProvider is set, because the repository factory takes that
    // provider; swapping the two assignments would hand it null.
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModule, healthApiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BloodSugarDetailActivity activity) {
    // The view is checked on each inject, so a module holding a null view fails here with a
    // NullPointerException.
    activity.presenter = new BloodSugarPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        healthRepositoryProvider.get());
  }

  public static final class Builder {
    private BloodSugarDetailModule module;

    private Builder() {
    }

    public Builder bloodSugarDetailModule(BloodSugarDetailModule module) {
      // A null module is rejected as soon as it is passed in.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public BloodSugarDetailComponent build() {
      // Throws IllegalStateException if bloodSugarDetailModule was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(module, BloodSugarDetailModule.class);
      return new DaggerBloodSugarDetailComponent(new HealthManageModule(), module);
    }
  }
}
