/*
 * Wires the package screen. The builder needs a PackageModule and uses a HealthManageModule, which
 * it creates itself because none can be set; initialize then builds the API and repository
 * providers once per component. Each inject call makes a new PackagePresenter from the module's
 * view and station id plus the shared repository, and stores it in the activity.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInstPackageComponent implements PackageComponent {
  private Provider<HealthApi> apiProvider;

  private Provider<HealthManageRepository> dataSourceProvider;

  private final PackageModule module;

  private DaggerInstPackageComponent(HealthManageModule healthManageModuleParam, PackageModule module) {
    this.module = module;
    initialize(healthManageModuleParam, module);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final HealthManageModule healthManageModuleParam, final PackageModule module) {

    // DoubleCheck caches the first instance it creates, so every repository built by this
    // component shares one HealthApi, in line with the component's singleton scope.
    this.apiProvider =
        DoubleCheck.provider(
            HealthApiFactory.create(healthManageModuleParam));

    // Also wrapped in DoubleCheck, so repeated injections through this component get the same
    // repository. It depends on apiProvider, which must be assigned first.
    this.dataSourceProvider =
        DoubleCheck.provider(
            HealthRepositoryFactory.create(
                healthManageModuleParam, apiProvider));
  }

  @Override
  public void inject(InstPackageActivity activity) {
    injectInstPackageActivity(activity);
  }

  private InstPackageActivity injectInstPackageActivity(InstPackageActivity instance) {
    InstPackageActivityMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private PackagePresenter createPresenter() {
    // PackageViewFactory and PackageStationIdFactory throw when the module returns null, so an
    // absent station id fails here, at injection time.
    return new PackagePresenter(
        PackageViewFactory.provideView(module),
                dataSourceProvider.get(),
        PackageStationIdFactory.provideStationId(module));
  }

  public static final class Builder {
    private HealthManageModule healthManageModule;

    private PackageModule packageModule;

    private Builder() {}

    public PackageComponent build() {
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      // A missing PackageModule makes checkBuilderRequirement throw IllegalStateException, while
      // HealthManageModule falls back to a default.
      Preconditions.checkBuilderRequirement(packageModule, PackageModule.class);
      return new DaggerInstPackageComponent(healthManageModule, packageModule);
    }

    public Builder setPackageModule(PackageModule packageModule) {
      this.packageModule = Preconditions.checkNotNull(packageModule);
      return this;
    }
  }
}
