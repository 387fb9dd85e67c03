/*
 * Implements the Dagger component for the device-detail screen. The builder requires the screen
 * module, which carries both the view and the device, and always creates a default
 * HealthManageModule. initialize builds DoubleCheck-wrapped providers, so the HealthApi and
 * HealthManageRepository are each created at most once per component. Each inject call builds a
 * new presenter from the module's view, the shared repository and the module's device. The members
 * injector then stores that presenter in the activity.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

public final class DaggerIntelligentDeviceDetailComponent implements IntelligentDeviceDetailComponent {
  private javax.inject.Provider<HealthApi> healthApiProvider;

  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;

  private final IntelligentDeviceDetailModule intelligentDeviceDetailModule;

  private DaggerIntelligentDeviceDetailComponent(
      HealthManageModule healthManageModule,
      IntelligentDeviceDetailModule intelligentDeviceDetailModule) {
    this.intelligentDeviceDetailModule = intelligentDeviceDetailModule;
    initialize(healthManageModule, intelligentDeviceDetailModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final HealthManageModule healthManageModule,
      final IntelligentDeviceDetailModule intelligentDeviceDetailModule) {
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(
            HealthApiFactory.create(healthManageModule));

    // Built from healthApiProvider, so it must come after the statement above. If the two were
    // reversed, it would receive a null provider.
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(
                healthManageModule,
                healthApiProvider));
  }

  @Override
  public void inject(IntelligentDeviceDetailActivity activity) {
    injectIntelligentDeviceDetailActivity(activity);
  }

  private IntelligentDeviceDetailActivity injectIntelligentDeviceDetailActivity(
      IntelligentDeviceDetailActivity intelligentDeviceDetailActivity) {
    IntelligentDeviceDetailMembersInjector.injectPresenter(
        intelligentDeviceDetailActivity, getIntelligentDeviceDetailPresenter());
    return intelligentDeviceDetailActivity;
  }

  private IntelligentDeviceDetailPresenter getIntelligentDeviceDetailPresenter() {
    // Both module values go through null checks. A device extra missing from the launching intent
    // therefore makes injection throw NullPointerException here.
    return new IntelligentDeviceDetailPresenter(
        IntelligentDeviceDetailViewFactory.proxyProvideView(intelligentDeviceDetailModule),
        healthRepositoryProvider.get(),
        IntelligentDeviceFactory.proxyProvideDevice(intelligentDeviceDetailModule));
  }

  public static final class Builder {
    private IntelligentDeviceDetailModule intelligentDeviceDetailModule;

    private HealthManageModule healthManageModule;

    private Builder() {
    }

    public Builder module(IntelligentDeviceDetailModule module) {
      this.intelligentDeviceDetailModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public IntelligentDeviceDetailComponent build() {
      // The Builder has no setter for HealthManageModule, so this branch always runs.
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // Throws IllegalStateException if module(...) was not called before build.
      dagger.internal.Preconditions.checkBuilderRequirement(intelligentDeviceDetailModule, IntelligentDeviceDetailModule.class);
      return new DaggerIntelligentDeviceDetailComponent(healthManageModule, intelligentDeviceDetailModule);
    }
  }
}
