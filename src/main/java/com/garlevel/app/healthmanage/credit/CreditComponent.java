/*
 * Gives CreditActivity its presenter. build() pairs the given CreditModule with a
 * HealthManageModule it makes itself. The constructor makes the API and repository providers
 * through DoubleCheck, so all injects on one component share one repository. Each inject creates a
 * new CreditPresenter.
 */
package com.garlevel.app.healthmanage.credit;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires the credit screen: each inject gives it a new CreditPresenter over the module's view and
 * the repository.
 */
public final class CreditComponent {
  /**
   * The only provider kept as a field; the API provider lives on inside it and is not needed once
   * this is built.
   */
  private final Provider<HealthManageRepository> repositoryProvider;

  private final CreditModule module;

  private CreditComponent(HealthManageModule appModule, CreditModule module) {
    this.module = module;
    // Built first because the repository factory takes this provider.
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(CreditActivity activity) {
    // A null view from the module fails here with a NullPointerException.
    activity.presenter = new CreditPresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        repositoryProvider.get());
  }

  public static final class Builder {
    private CreditModule module;

    private Builder() {
    }

    public Builder creditModule(CreditModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public CreditComponent build() {
      // Throws IllegalStateException unless creditModule was called before build.
      Preconditions.checkBuilderRequirement(module, CreditModule.class);
      return new CreditComponent(new HealthManageModule(), module);
    }
  }
}
