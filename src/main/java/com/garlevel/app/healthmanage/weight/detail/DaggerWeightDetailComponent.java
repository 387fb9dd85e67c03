/*
 * Implements WeightDetailComponent with no parent component. It creates its own HealthManageModule
 * and builds the API and repository providers from it once, in the constructor. Each inject()
 * creates a new WeightDetailPresenter from the module's view and the repository. Both providers
 * are wrapped in DoubleCheck, so each yields a single instance for the life of this component.
 */
package com.garlevel.app.healthmanage.weight.detail;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

/**
 * Builds the presenter for WeightDetailActivity. Each inject call creates a new presenter; the API and
 * repository providers are created once per component.
 */
public final class DaggerWeightDetailComponent implements WeightDetailComponent {
  private javax.inject.Provider<HealthApi> healthApiProvider;
  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;
  private final WeightDetailModule module;

  private DaggerWeightDetailComponent(HealthManageModule healthManageModule, WeightDetailModule module) {
    this.module = module;
    // DoubleCheck caches the first value and returns it on later get() calls. The repository
    // factory is given this cached API provider, so the repository is built on that same API
    // instance.
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModule, healthApiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(WeightDetailActivity activity) {
    // The view is null-checked with the quoted message, and the repository comes from the cached
    // provider.
    activity.presenter = new WeightDetailPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        healthRepositoryProvider.get());
  }

  public static final class Builder {
    private WeightDetailModule module;

    private Builder() {
    }

    public Builder weightDetailModule(WeightDetailModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public WeightDetailComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(module, WeightDetailModule.class);
      // Only the screen module has to be set, because the health module is created here with its
      // no-argument constructor.
      return new DaggerWeightDetailComponent(new HealthManageModule(), module);
    }
  }
}
