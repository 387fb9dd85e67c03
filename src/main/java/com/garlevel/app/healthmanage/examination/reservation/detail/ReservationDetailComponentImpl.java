/*
 * Hand-wired implementation of the component. The builder collects the modules, and initialize
 * creates memoized providers for the API service and the repository. inject assigns the activity a
 * presenter built from the module's view and the shared repository. The activity builds a fresh
 * component in initData, so the memoization lasts only as long as that component instance.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.HealthApiFactory;
import com.garlevel.app.healthmanage.HealthManageModule;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReservationDetailComponentImpl implements ReservationDetailComponent {
  /**
   * Kept after construction because createPresenter reads the view from it on every inject.
   */
  private final ReservationDetailModule reservationDetailModule;
  
  private Provider<HealthApi> apiServiceProvider;
  
  private Provider<HealthManageRepository> repositoryProvider;

  private ReservationDetailComponentImpl(HealthManageModule healthManageModule, ReservationDetailModule reservationDetailModule) {
    this.reservationDetailModule = reservationDetailModule;
    initialize(healthManageModule, reservationDetailModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(HealthManageModule healthManageModule, ReservationDetailModule reservationDetailModule) {
    // DoubleCheck makes each provider create its value once and then return that same value, so
    // the repository and the API it wraps are shared across inject calls on this component.
    this.apiServiceProvider = DoubleCheck.provider(HealthApiFactory.create(healthManageModule));
    this.repositoryProvider =
        DoubleCheck.provider(HealthRepositoryFactory.create(healthManageModule, apiServiceProvider));
  }

  @Override
  public void inject(ReservationDetailActivity activity) {
    injectReservationDetailActivity(activity);
  }

  private ReservationDetailActivity injectReservationDetailActivity(
      ReservationDetailActivity instance) {
    ReservationDetailActivityMembersInjector.injectPresenter(instance, createPresenter());
    return instance;
  }

  /**
   * A new presenter is built on every call, while the repository comes from the memoized provider.
   */
  private ReservationDetailPresenterImpl createPresenter() {
    return new ReservationDetailPresenterImpl(ReservationDetailViewFactory.provideView(reservationDetailModule), repositoryProvider.get());
  }

  public static final class Builder {
    private HealthManageModule healthManageModule;

    private ReservationDetailModule reservationDetailModule;

    private Builder() {
    }

    public ReservationDetailComponent build() {
      // The health module is optional and gets a default instance. The reservation module carries
      // the view and has no default, so build throws if it was never set.
      if (healthManageModule == null) {
        this.healthManageModule = new HealthManageModule();
      }
      Preconditions.checkBuilderRequirement(reservationDetailModule, ReservationDetailModule.class);
      return new ReservationDetailComponentImpl(healthManageModule, reservationDetailModule);
    }

    public Builder reservationDetailModule(ReservationDetailModule reservationDetailModule) {
      // Null is rejected here, at the setter, rather than later at build time.
      this.reservationDetailModule = Preconditions.checkNotNull(reservationDetailModule);
      return this;
    }
  }
}
