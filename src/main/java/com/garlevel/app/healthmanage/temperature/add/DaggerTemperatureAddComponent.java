/*
 * Wires TemperatureAddActivity's presenter in the shape of a Dagger component. The builder takes
 * the view's module, the constructor builds the shared providers, and inject assembles a presenter
 * from them.
 */
package com.garlevel.app.healthmanage.temperature.add;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

/**
 * Builds the presenter for TemperatureAddActivity. Each inject call creates a new presenter; the API and
 * repository providers are created once per component.
 */
public final class DaggerTemperatureAddComponent implements TemperatureAddComponent {
  private javax.inject.Provider<HealthApi> healthApiProvider;
  private javax.inject.Provider<HealthManageRepository> healthRepositoryProvider;
  private final TemperatureAddModule module;

  private DaggerTemperatureAddComponent(HealthManageModule healthManageModule, TemperatureAddModule module) {
    this.module = module;
    // DoubleCheck memoizes, so one API object serves this component. It is built first because the
    // repository factory needs its provider.
    this.healthApiProvider =
        dagger.internal.DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
    // Also memoized: every inject on this component gets the same repository.
    this.healthRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(healthManageModule, healthApiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(TemperatureAddActivity activity) {
    // A null view from the module throws NullPointerException here with this message, before the
    // presenter is built.
    activity.presenter = new TemperatureAddPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        healthRepositoryProvider.get());
  }

  public static final class Builder {
    private TemperatureAddModule module;

    private Builder() {
    }

    public Builder module(TemperatureAddModule module) {
      // Rejects a null module at once rather than at build.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public TemperatureAddComponent build() {
      // Throws IllegalStateException if module was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(module, TemperatureAddModule.class);
      // The health module is created here, not supplied by the caller.
      return new DaggerTemperatureAddComponent(new HealthManageModule(), module);
    }
  }
}
