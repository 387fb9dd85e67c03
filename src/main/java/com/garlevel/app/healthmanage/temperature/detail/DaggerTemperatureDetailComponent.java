/*
 * Builds TemperatureDetailActivity's presenter from the view in its module and a repository
 * created inside the component. The providers are set up once in the constructor; inject only
 * reads them and builds a new presenter each time.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

/**
 * Builds the presenter for TemperatureDetailActivity. Each inject call creates a new presenter; the API and
 * repository providers are created once per component.
 */
public final class DaggerTemperatureDetailComponent implements TemperatureDetailComponent {
  private javax.inject.Provider<HealthApi> healthApiProvider;
  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;
  private final TemperatureDetailModule module;

  private DaggerTemperatureDetailComponent(HealthManageModule healthManageModule, TemperatureDetailModule module) {
    this.module = module;
    // Memoized with DoubleCheck, and made before the repository provider, which takes it as input.
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
    // Memoized too, so repeated injects share one repository while getting fresh presenters.
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModule, healthApiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(TemperatureDetailActivity activity) {
    // The module's view is null-checked here; a null throws NullPointerException with the message
    // shown.
    activity.presenter = new TemperatureDetailPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        healthRepositoryProvider.get());
  }

  public static final class Builder {
    private TemperatureDetailModule module;

    private Builder() {
    }

    public Builder temperatureDetailModule(TemperatureDetailModule module) {
      // A null module fails here, at the call that passes it.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public TemperatureDetailComponent build() {
      // Fails with IllegalStateException when temperatureDetailModule was never called; the health
      // module needs no input from the caller.
      dagger.internal.Preconditions.checkBuilderRequirement(module, TemperatureDetailModule.class);
      return new DaggerTemperatureDetailComponent(new HealthManageModule(), module);
    }
  }
}
