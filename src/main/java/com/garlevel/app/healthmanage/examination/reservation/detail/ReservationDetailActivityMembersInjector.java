/*
 * Sets the activity's injected presenter field; the component calls injectPresenter directly with
 * a presenter it has just built.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import dagger.MembersInjector;

public final class ReservationDetailActivityMembersInjector implements MembersInjector<ReservationDetailActivity> {

  public static void injectPresenter(ReservationDetailActivity instance, ReservationDetailPresenterImpl presenter) {
    instance.presenter = presenter;
  }

  // Injection goes through injectPresenter, called by the component.
  @Override
  public void injectMembers(ReservationDetailActivity instance) {
  }
}
