/*
 * Builds the component for BloodSugarAddActivity. A builder takes the module holding the view and
 * the health-manage component that supplies the repository, and build checks that both were set.
 * inject then puts a newly made presenter into the activity's mPresenter field, so every call
 * replaces the activity's presenter.
 */
package com.garlevel.app.healthmanage.bloodsugar.add;

import com.garlevel.app.healthmanage.HealthManageComponent;

/**
 * Builds the presenter for BloodSugarAddActivity with the repository of the app's health-management
 * component. Each inject call creates a new presenter.
 */
public final class DaggerBloodSugarAddComponent implements BloodSugarAddComponent {
  private final HealthManageComponent appComponent;
  private final BloodSugarAddModule module;

  private DaggerBloodSugarAddComponent(HealthManageComponent appComponent, BloodSugarAddModule module) {
    this.appComponent = appComponent;
    this.module = module;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BloodSugarAddActivity activity) {
    // Both dependencies are fetched on every call and checked for null. A module returning no
    // view, or a component returning no repository, fails here with the given message rather than
    // later inside the presenter.
    activity.mPresenter = new BloodSugarAddPresenter(
        dagger.internal.Preconditions.checkNotNull(
            module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private HealthManageComponent appComponent;
    private BloodSugarAddModule module;

    private Builder() {
    }

    public Builder appComponent(HealthManageComponent appComponent) {
      // The setters reject null at once, so a missing dependency fails where it is passed in.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder bloodSugarAddModule(BloodSugarAddModule module) {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public BloodSugarAddComponent build() {
      // build throws if either setter was never called, so every built component holds both
      // dependencies.
      dagger.internal.Preconditions.checkBuilderRequirement(module, BloodSugarAddModule.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, HealthManageComponent.class);
      return new DaggerBloodSugarAddComponent(appComponent, module);
    }
  }
}
