/*
 * Assembles the institution package screen's presenter. The Builder must receive an
 * InstPackageModule, and build pairs it with a new HealthManageModule. The constructor then wires
 * the API and repository providers that every inject on this instance reuses.
 */
package com.garlevel.app.healthmanage.examination.list.instpackage;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires InstPackageActivity: each inject gives it a new InstPackagePresenter over the module's view and the repository.
 */
public final class InstPackageComponent {
  private final Provider<HealthManageRepository> repositoryProvider;

  private final InstPackageModule module;

  private InstPackageComponent(HealthManageModule appModule, InstPackageModule module) {
    this.module = module;
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    // Both providers are wrapped in DoubleCheck, so each is created on the first get and then
    // returned unchanged for this component's lifetime.
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(InstPackageActivity target) {
    // The institution id is a primitive int from the module and needs no null check; the view is
    // checked, and a null one throws NullPointerException.
    target.presenter = new InstPackagePresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"), module.provideInstId(),
        repositoryProvider.get());
  }

  public static final class Builder {
    private InstPackageModule module;

    private Builder() {
    }

    public Builder instPackageModule(InstPackageModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public InstPackageComponent build() {
      Preconditions.checkBuilderRequirement(module, InstPackageModule.class);
      return new InstPackageComponent(new HealthManageModule(), module);
    }
  }
}
