/*
 * Supplies the module's view, either through get or through the static provideView that the
 * component calls. A null view from the module makes checkNotNull throw with the given message
 * instead of returning.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

public final class ReservationStoreModule_ProvideViewFactory
    implements dagger.internal.Factory<ReservationStoreContract.View2> {
  private ReservationStoreModule module;

  public ReservationStoreModule_ProvideViewFactory(ReservationStoreModule module) {
    this.module = module;
  }

  @Override
  public ReservationStoreContract.View2 get() {
    return provideView(module);
  }

  public static ReservationStoreContract.View2 provideView(ReservationStoreModule instance) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
