/*
 * Gives MakeReservationDetailActivity its presenter. build() pairs the given
 * MakeReservationDetailModule with a HealthManageModule it makes itself. The constructor wraps the
 * API and repository factories in DoubleCheck, so every inject on the component shares one
 * repository built over one API. Each inject creates a new MakeReservationDetailPresenter from the
 * module's view and that repository.
 */
package com.garlevel.app.healthmanage.examination.detail;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires MakeReservationDetailActivity: each inject gives it a new MakeReservationDetailPresenter over the module's view and the repository.
 */
public final class MakeReservationDetailComponent {
  /**
   * Memoized, so injects reuse one repository; the API provider survives only inside it.
   */
  private final Provider<HealthManageRepository> repositoryProvider;

  private final MakeReservationDetailModule module;

  private MakeReservationDetailComponent(HealthManageModule appModule, MakeReservationDetailModule module) {
    this.module = module;
    // Created before the repository provider because the repository factory takes it.
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MakeReservationDetailActivity target) {
    // Only the view is checked; a null view from the module throws a NullPointerException here.
    target.presenter = new MakeReservationDetailPresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        repositoryProvider.get());
  }

  public static final class Builder {
    private MakeReservationDetailModule module;

    private Builder() {
    }

    public Builder makeReservationDetailModule(MakeReservationDetailModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public MakeReservationDetailComponent build() {
      // Throws IllegalStateException unless makeReservationDetailModule was called before build.
      Preconditions.checkBuilderRequirement(module, MakeReservationDetailModule.class);
      return new MakeReservationDetailComponent(new HealthManageModule(), module);
    }
  }
}
