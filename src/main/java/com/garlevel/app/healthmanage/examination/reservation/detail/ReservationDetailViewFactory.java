/*
 * Dagger factory that yields the module's view. The static provideView is what the component
 * calls, and it throws a NullPointerException with the given message if the module returns null.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationDetailViewFactory implements Factory<ReservationDetailContract.ReservationDetailView> {
  private ReservationDetailModule module;

  public ReservationDetailViewFactory(ReservationDetailModule module) {
    this.module = module;
  }

  public static ReservationDetailContract.ReservationDetailView provideView(ReservationDetailModule instance) {
    return Preconditions.checkNotNull(
        instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ReservationDetailContract.ReservationDetailView get() {
    return provideView(module);
  }
}
