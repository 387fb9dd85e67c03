/*
 * Assembles the dependencies for the device notice screen and gives its activity a presenter.
 * build demands a notice module holding the view, and it creates the HealthManageModule itself,
 * since the builder offers no way to pass one in. initialize then sets up the API provider and the
 * repository provider that depends on it. Both are memoized with DoubleCheck, so each value is
 * created once per component. inject builds a fresh presenter from the view and that repository.
 */
package com.garlevel.app.healthmanage.devices.notice;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIntelligentDeviceNoticeComponent implements IntelligentDeviceNoticeComponent {
  private final IntelligentDeviceNoticeModule viewModule;

  private Provider<HealthApi> healthApiServiceProvider;

  private Provider<HealthManageRepository> healthManageRepositoryProvider;

  private DaggerIntelligentDeviceNoticeComponent(
      HealthManageModule healthManageModuleParam,
      IntelligentDeviceNoticeModule viewModuleParam) {

    this.viewModule = viewModuleParam;
    initialize(healthManageModuleParam, viewModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final HealthManageModule healthManageModuleParam,
      final IntelligentDeviceNoticeModule viewModuleParam) {

    // Order matters: HealthRepositoryFactory.create receives healthApiServiceProvider, which would
    // still be null if this assignment came second.
    this.healthApiServiceProvider =
        DoubleCheck.provider(HealthApiFactory.create(healthManageModuleParam));

    this.healthManageRepositoryProvider =
        DoubleCheck.provider(HealthRepositoryFactory.create(
            healthManageModuleParam, healthApiServiceProvider));
  }

  private IntelligentDeviceNoticeActivity injectIntelligentDeviceNoticeActivity(
      IntelligentDeviceNoticeActivity instance) {

    // Each inject call produces a separate presenter; only the API and the repository are shared
    // within this component.
    IntelligentDeviceNoticeMembersInjector.injectPresenter(
        instance, createPresenter());
    return instance;

  }

  /**
   * 创建 IntelligentDeviceNoticePresenter 对象
   *
   * @return IntelligentDeviceNoticePresenter
   */
  private IntelligentDeviceNoticePresenter createPresenter() {

    return new IntelligentDeviceNoticePresenter(
        IntelligentDeviceNoticeViewFactory.proxyProvideView(viewModule),
        healthManageRepositoryProvider.get());
  }

  @Override
  public void inject(IntelligentDeviceNoticeActivity activity) {

    injectIntelligentDeviceNoticeActivity(activity);
  }

  public static final class Builder {
    private IntelligentDeviceNoticeModule viewModule;

    private HealthManageModule healthManageModule;

    private Builder() {
    }

    public IntelligentDeviceNoticeComponent build() {
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // Fails with IllegalStateException if withModule was not called first; withModule itself
      // rejects a null module with NullPointerException.
      Preconditions.checkBuilderRequirement(viewModule, IntelligentDeviceNoticeModule.class);
      return new DaggerIntelligentDeviceNoticeComponent(healthManageModule, viewModule);
    }

    public Builder withModule(IntelligentDeviceNoticeModule module) {
      this.viewModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
