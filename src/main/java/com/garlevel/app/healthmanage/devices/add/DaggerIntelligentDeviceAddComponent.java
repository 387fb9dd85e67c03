/*
 * Implements the Dagger component that wires the device-add screen. The builder takes the screen's
 * module and always creates a default HealthManageModule. initialize then builds the HealthApi and
 * HealthManageRepository providers. Both providers are wrapped in DoubleCheck, so each component
 * instance creates at most one API and one repository and reuses them. Each inject call builds a
 * new presenter and stores it in the activity. Callers must run builder().module(...).build()
 * before inject.
 */
package com.garlevel.app.healthmanage.devices.add;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

public final class DaggerIntelligentDeviceAddComponent implements IntelligentDeviceAddComponent {
  private javax.inject.Provider<HealthApi> healthApiProvider;

  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;

  private final IntelligentDeviceAddModule intelligentDeviceAddModule;

  private DaggerIntelligentDeviceAddComponent(
      HealthManageModule healthManageModule,
      IntelligentDeviceAddModule intelligentDeviceAddModule) {
    this.intelligentDeviceAddModule = intelligentDeviceAddModule;
    initialize(healthManageModule, intelligentDeviceAddModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HealthManageModule healthManageModule,
      final IntelligentDeviceAddModule intelligentDeviceAddModule) {
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(
            HealthApiFactory.create(healthManageModule));

    // The repository provider is built from healthApiProvider, so this statement must follow the
    // one above. If the two were swapped, the repository factory would receive a null provider.
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(
                healthManageModule,
                healthApiProvider));
  }

  @Override
  public void inject(IntelligentDeviceAddActivity activity) {
    injectIntelligentDeviceAddActivity(activity);
  }

  private IntelligentDeviceAddActivity injectIntelligentDeviceAddActivity(
      IntelligentDeviceAddActivity intelligentDeviceAddActivity) {
    IntelligentDeviceAddMembersInjector.injectPresenter(
        intelligentDeviceAddActivity, getIntelligentDeviceAddPresenter());
    return intelligentDeviceAddActivity;
  }

  private IntelligentDeviceAddPresenter getIntelligentDeviceAddPresenter() {
    // Every call creates a new presenter from the module's view and the shared repository.
    // proxyProvideView throws if the module holds a null view.
    return new IntelligentDeviceAddPresenter(
        IntelligentDeviceAddViewFactory.proxyProvideView(intelligentDeviceAddModule),
        healthRepositoryProvider.get());
  }

  public static final class Builder {
    private IntelligentDeviceAddModule intelligentDeviceAddModule;

    private HealthManageModule healthManageModule;

    private Builder() {
    }

    public Builder module(IntelligentDeviceAddModule module) {
      this.intelligentDeviceAddModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public IntelligentDeviceAddComponent build() {
      // The Builder has no setter for HealthManageModule, so this branch always runs and a default
      // instance is used.
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // Throws IllegalStateException when module(...) was never called on this builder.
      dagger.internal.Preconditions.checkBuilderRequirement(intelligentDeviceAddModule, IntelligentDeviceAddModule.class);
      return new DaggerIntelligentDeviceAddComponent(healthManageModule, intelligentDeviceAddModule);
    }
  }
}
