/*
 * Wires a ReservationStoreActivity by building a presenter from the view held by
 * ReservationStoreModule and from a repository, then storing that presenter in the activity's
 * field. The HealthApi and HealthManageRepository providers are created once in the constructor
 * and wrapped in DoubleCheck. Every injection through one component therefore shares the same API
 * and repository instances. Each inject call still builds a new presenter.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

public final class DaggerReservationStoreComponent implements ReservationStoreComponent {
  private javax.inject.Provider<HealthApi> appServiceProvider;

  private javax.inject.Provider<HealthManageRepository> presenterProvider;

  private final ReservationStoreModule reservationModule;

  private DaggerReservationStoreComponent(
      HealthManageModule healthManageModuleParam, ReservationStoreModule reservationModuleParam) {
    this.reservationModule = reservationModuleParam;
    initialize(healthManageModuleParam, reservationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }
  /**
   * appServiceProvider must be assigned first, because the repository factory receives that
   * provider and draws its HealthApi from it.
   */
  private void initialize(
      final HealthManageModule healthManageModuleParam,
      final ReservationStoreModule reservationModuleParam) {
    this.appServiceProvider =
        dagger.internal.DoubleCheck.provider(
            HealthApiFactory.create(healthManageModuleParam));
    this.presenterProvider =
        dagger.internal.DoubleCheck.provider(
            HealthRepositoryFactory.create(
                healthManageModuleParam, appServiceProvider));
  }

  @Override
  public void inject(ReservationStoreActivity activity) {
    injectReservationStoreActivity(activity);
  }

  private ReservationStoreActivity injectReservationStoreActivity(
      ReservationStoreActivity instance) {
    ReservationStoreActivity_MembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  private ReservationStorePresenter createPresenter() {
    return new ReservationStorePresenter(
        ReservationStoreModule_ProvideViewFactory.provideView(reservationModule),
        presenterProvider.get());
  }

  public static final class Builder {
    private ReservationStoreModule reservationModule;

    private HealthManageModule healthManageModule;

    private Builder() {}

    public Builder setModule(ReservationStoreModule module) {
      this.reservationModule = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Only the reservation module can be set, so the health module is always a new default
     * instance. checkBuilderRequirement throws if setModule was never called, before any provider
     * is built.
     */
    public ReservationStoreComponent build() {
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      dagger.internal.Preconditions.checkBuilderRequirement(reservationModule, ReservationStoreModule.class);
      return new DaggerReservationStoreComponent(healthManageModule, reservationModule);
    }
  }
}
