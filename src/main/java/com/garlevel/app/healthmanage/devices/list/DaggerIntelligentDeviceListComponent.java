/*
 * Builds the object graph for the device list screen and injects its presenter. The builder
 * requires a list module that carries the view, and it always creates a default HealthManageModule
 * itself, because no setter for one exists. The constructor stores the view module, and then
 * initialize wires two memoized providers: the API first, then the repository built from it. Each
 * inject call creates a new presenter from the module's view and the shared repository, and
 * assigns it to the activity's field.
 */
package com.garlevel.app.healthmanage.devices.list;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerIntelligentDeviceListComponent implements IntelligentDeviceListComponent {
  private final IntelligentDeviceListModule viewModule;

  private Provider<HealthApi> healthApiServiceProvider;

  private Provider<HealthManageRepository> healthManageRepositoryProvider;

  private DaggerIntelligentDeviceListComponent(
      HealthManageModule healthManageModuleParam,
      IntelligentDeviceListModule viewModuleParam) {

    this.viewModule = viewModuleParam;
    initialize(healthManageModuleParam, viewModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(
      final HealthManageModule healthManageModuleParam,
      final IntelligentDeviceListModule viewModuleParam) {

    // The API provider must be assigned first because the repository factory below captures it.
    // DoubleCheck makes each provider build its value at most once for this component instance.
    this.healthApiServiceProvider =
        DoubleCheck.provider(HealthApiFactory.create(healthManageModuleParam));

    this.healthManageRepositoryProvider =
        DoubleCheck.provider(HealthRepositoryFactory.create(
            healthManageModuleParam, healthApiServiceProvider));
  }

  private IntelligentDeviceListActivity injectIntelligentDeviceListActivity(
      IntelligentDeviceListActivity instance) {

    // A new presenter is built on every call, so injecting the same activity twice replaces its
    // presenter while the repository stays shared.
    IntelligentDeviceListMembersInjector.injectPresenter(
        instance, createPresenter());
    return instance;

  }

  /**
   * 创建 IntelligentDeviceListPresenter 对象
   *
   * @return IntelligentDeviceListPresenter
   */
  private IntelligentDeviceListPresenter createPresenter() {

    return new IntelligentDeviceListPresenter(
        IntelligentDeviceListViewFactory.proxyProvideView(viewModule),
        healthManageRepositoryProvider.get());
  }

  @Override
  public void inject(IntelligentDeviceListActivity activity) {

    injectIntelligentDeviceListActivity(activity);
  }

  public static final class Builder {
    private IntelligentDeviceListModule viewModule;

    private HealthManageModule healthManageModule;

    private Builder() {
    }

    public IntelligentDeviceListComponent build() {
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // Throws IllegalStateException when withModule was never called before build.
      Preconditions.checkBuilderRequirement(viewModule, IntelligentDeviceListModule.class);
      return new DaggerIntelligentDeviceListComponent(healthManageModule, viewModule);
    }

    public Builder withModule(IntelligentDeviceListModule module) {
      this.viewModule = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
