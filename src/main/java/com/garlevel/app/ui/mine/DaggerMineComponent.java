/*
 * Builds the object graph for MineFragment. It creates the HealthApi and the
 * HealthManageRepository that depends on it, each wrapped so it is made once per component. It
 * then hands the fragment a new MinePresenter built from the module's view and that repository.
 * Obtain one through builder(), which requires a MineModule.
 */
package com.garlevel.app.ui.mine;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMineComponent implements MineComponent {
  private Provider<HealthApi> serviceProvider;
  private Provider<HealthManageRepository> repositoryProvider;
  private final MineModule mineModule;
  private DaggerMineComponent(HealthManageModule healthModuleParam, MineModule mineModuleParam) {
    this.mineModule = mineModuleParam;
    initialize(healthModuleParam, mineModuleParam);
  }
  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck caches the first value from each factory, so the service and the repository that
   * receives it are created once per component instance and shared by every later get.
   */
  private void initialize(final HealthManageModule healthModuleParam, final MineModule mineModuleParam) {
    this.serviceProvider = DoubleCheck.provider(HealthApiFactory.create(healthModuleParam));
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(healthModuleParam, serviceProvider));
  }

  @Override
  public void inject(MineFragment mineFragment) {
    injectMineFragment(mineFragment);
  }

  private MineFragment injectMineFragment(MineFragment instance) {
    MineFragment_MembersInjector.injectPresenter(instance, getMinePresenter());
    return instance;
  }

  /**
   * A new presenter is built on each call, while the repository is the cached one from
   * repositoryProvider.
   */
  private MinePresenter getMinePresenter() {
    return new MinePresenter(MineViewFactory.provideView(mineModule), repositoryProvider.get());
  }

  public static final class Builder {
    private MineModule mineModule;
    private HealthManageModule healthModule;
    private Builder() {
    }

    public Builder setMineModule(MineModule mineModule) {
      // checkNotNull rejects a null module right away instead of failing later in build.
      this.mineModule = Preconditions.checkNotNull(mineModule);
      return this;
    }

    /** Returns a new {@link com.garlevel.app.ui.mine.MineComponent MineComponent} built from the components and modules set in this builder. */
    public MineComponent build() {
      // The builder has no setter for the health module, so a default one is always created here.
      // checkBuilderRequirement then throws if setMineModule was never called.
      if (healthModule == null) {
        this.healthModule = new HealthManageModule();
      }
      Preconditions.checkBuilderRequirement(mineModule, MineModule.class);
      return new DaggerMineComponent(healthModule, mineModule);
    }
  }
}
