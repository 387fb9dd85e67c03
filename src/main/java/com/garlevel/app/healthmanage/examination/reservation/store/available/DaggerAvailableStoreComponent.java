/*
 * Builds the store screen's object graph. The builder requires the store module and creates a
 * default health module, then the health API and repository providers are each wrapped so their
 * values are created once per component. inject builds a new presenter from the module's view and
 * package id plus the shared repository, and sets it on the activity.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAvailableStoreComponent implements AvailableStoreComponent {
  private Provider<HealthApi> healthApiProvider;

  private Provider<HealthManageRepository> healthManageRepositoryProvider;

  private final AvailableStoreModule availableStoreModule;

  private DaggerAvailableStoreComponent(HealthManageModule healthManageModuleParam,
      AvailableStoreModule availableStoreModuleParam) {
    this.availableStoreModule = availableStoreModuleParam;
    initialize(healthManageModuleParam, availableStoreModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final HealthManageModule healthManageModuleParam,
      final AvailableStoreModule availableStoreModuleParam) {

    // DoubleCheck caches the first created value, so every get in this component returns the same
    // API instance, and the repository built from it is cached the same way.
    this.healthApiProvider =
        DoubleCheck.provider(HealthApiFactory.create(healthManageModuleParam));

    this.healthManageRepositoryProvider =
        DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModuleParam, healthApiProvider));
  }

  @Override
  public void inject(AvailableStoreActivity activity) {
    injectAvailableStoreActivity(activity);
  }

  private AvailableStoreActivity injectAvailableStoreActivity(AvailableStoreActivity instance) {
    AvailableStoreActivityMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * A new presenter is made on each call; only the repository is shared between calls.
   */
  private AvailableStorePresenter createPresenter() {
    return new AvailableStorePresenter(
        AvailableStoreModule_ProvideViewFactory.provideView(availableStoreModule),
        healthManageRepositoryProvider.get(),
        availableStoreModule.providePackageId());
  }

  public static final class Builder {
    private HealthManageModule healthManageModule;

    private AvailableStoreModule availableStoreModule;

    private Builder() {}

    public AvailableStoreComponent build() {
      // This builder has no setter for the health module, so it is always created here.
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // Throws IllegalStateException when availableStoreModule was never set.
      Preconditions.checkBuilderRequirement(availableStoreModule, AvailableStoreModule.class);
      return new DaggerAvailableStoreComponent(healthManageModule, availableStoreModule);
    }

    public Builder availableStoreModule(AvailableStoreModule availableStoreModule) {
      // A null module is rejected here with a NullPointerException, before build is reached.
      this.availableStoreModule = Preconditions.checkNotNull(availableStoreModule);
      return this;
    }
  }
}
