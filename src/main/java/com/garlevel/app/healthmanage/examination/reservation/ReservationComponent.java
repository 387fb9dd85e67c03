/*
 * Puts together the booking screen's presenter, which needs only the screen and the repository.
 * build insists on a ReservationModule and adds a fresh HealthManageModule, from which the
 * constructor derives the API and repository providers.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Wires MakeReservationActivity: each inject gives it a new MakeReservationPresenter over the module's view and the repository.
 */
public final class ReservationComponent {
  private final Provider<HealthManageRepository> repositoryProvider;

  private final ReservationModule module;

  private ReservationComponent(HealthManageModule appModule, ReservationModule module) {
    this.module = module;
    Provider<HealthApi> apiProvider = DoubleCheck.provider(HealthApiFactory.create(appModule));
    // DoubleCheck keeps the first repository it builds, so every presenter injected by this
    // component shares it.
    this.repositoryProvider = DoubleCheck.provider(HealthRepositoryFactory.create(appModule, apiProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(MakeReservationActivity target) {
    // The package id is not injected; the presenter holds pkgId 0 until setPkgId is called.
    target.presenter = new MakeReservationPresenter(
        Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method"),
        repositoryProvider.get());
  }

  public static final class Builder {
    private ReservationModule module;

    private Builder() {
    }

    public Builder reservationModule(ReservationModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ReservationComponent build() {
      // A missing module fails here with IllegalStateException rather than later with a null view.
      Preconditions.checkBuilderRequirement(module, ReservationModule.class);
      return new ReservationComponent(new HealthManageModule(), module);
    }
  }
}
