/*
 * Implements WeightAddComponent. The Builder takes the parent health-management component and the
 * screen's module, and build() checks that both were set. Each inject() gives the activity a fresh
 * WeightAddPresenter built from the module's view and the parent's repository, and no presenter is
 * kept between calls.
 */
package com.garlevel.app.healthmanage.weight.add;

import com.garlevel.app.healthmanage.HealthManageComponent;

/**
 * Builds the presenter for WeightAddActivity with the repository of the app's health-management
 * component. Each inject call creates a new presenter.
 */
public final class DaggerWeightAddComponent implements WeightAddComponent {
  private final HealthManageComponent appComponent;
  private final WeightAddModule module;

  private DaggerWeightAddComponent(HealthManageComponent appComponent, WeightAddModule module) {
    this.appComponent = appComponent;
    this.module = module;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(WeightAddActivity activity) {
    // checkNotNull throws a NullPointerException with the given message if the module returns no
    // view or the parent returns no repository, so the presenter never receives null for either.
    activity.presenter = new WeightAddPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private HealthManageComponent appComponent;
    private WeightAddModule module;

    private Builder() {
    }

    public Builder appComponent(HealthManageComponent appComponent) {
      // Null is rejected here already, before build() runs its own check that the setter was
      // called.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder weightAddModule(WeightAddModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public WeightAddComponent build() {
      // Throws IllegalStateException naming the class when that setter was never called. The
      // module is checked before the parent, so with both missing the module is the one reported.
      dagger.internal.Preconditions.checkBuilderRequirement(module, WeightAddModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, HealthManageComponent.class);
      return new DaggerWeightAddComponent(appComponent, module);
    }
  }
}
