/*
 * Wires the physical report screen together. The builder needs a PhysicalReportModule and creates
 * a default HealthManageModule, and the component turns these into memoized providers for the
 * health API and the repository. Each inject call builds a new PhysicalReportPresenter from the
 * module's view, the shared repository and the module's report type, then stores it in the
 * activity.
 */
package com.garlevel.app.healthmanage.archives.physical;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPhysicalReportComponent implements PhysicalReportComponent {
  private Provider<HealthApi> serviceProvider;

  private Provider<HealthManageRepository> repositoryProvider;

  private DaggerPhysicalReportComponent(HealthManageModule healthManageModuleParam,
      PhysicalReportModule module) {
    this.module = module;
    initialize(healthManageModuleParam, module);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final HealthManageModule healthManageModuleParam,
      final PhysicalReportModule module) {

    this.serviceProvider =
         dagger.internal.DoubleCheck.provider(
            HealthApiFactory.create(healthManageModuleParam));

    // This must come after the serviceProvider assignment, because the repository factory receives
    // serviceProvider and would get null otherwise. DoubleCheck keeps one repository for each
    // component instance.
    this.repositoryProvider =
         dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(
                healthManageModuleParam, this.serviceProvider));
  }

  @Override
  public void inject(PhysicalReportActivity activity) {
    injectActivity(activity);
  }

  private PhysicalReportActivity injectActivity(PhysicalReportActivity instance) {
    PhysicalReportActivityMembersInjector.injectPresenter(
        instance, createPhysicalReportPresenter());
    return instance;
  }

  private PhysicalReportPresenter createPhysicalReportPresenter() {
    // The view and report type are read from the module on every call; only the repository
    // instance is shared between presenters.
    return new PhysicalReportPresenter(
        PhysicalReportViewFactory.proxyProvideView(
        this.module),
        repositoryProvider.get(),
                    this.module.provideReportType());
  }

  private final PhysicalReportModule module;

  public static final class Builder {
    private HealthManageModule healthManageModule;

    private PhysicalReportModule module;

    private Builder() {}

    public Builder setModule(PhysicalReportModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public PhysicalReportComponent build() {
      // The builder has no setter for this module, so build always falls back to a new default
      // instance.
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // This throws if setModule was never called, because the view and report type exist only in
      // that module.
      Preconditions.checkBuilderRequirement(module, PhysicalReportModule.class);
      return new DaggerPhysicalReportComponent(healthManageModule, module);
    }
  }
}
