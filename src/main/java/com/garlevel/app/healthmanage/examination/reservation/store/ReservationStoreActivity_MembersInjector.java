/*
 * Sets the activity's package-visible presenter field directly. DaggerReservationStoreComponent
 * calls injectPresenter with a newly built presenter on each inject.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

public final class ReservationStoreActivity_MembersInjector
    implements dagger.MembersInjector<ReservationStoreActivity> {
  public static void injectPresenter(
      ReservationStoreActivity instance, ReservationStorePresenter presenter) {
    instance.presenter = presenter;
  }

  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(ReservationStoreActivity instance) {
  }
}
