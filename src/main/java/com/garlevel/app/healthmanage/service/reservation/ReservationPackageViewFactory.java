/*
 * Dagger-style factory that supplies the view from a reservation module. get() and
 * provideViewInstance() both delegate to the static lookup, which throws with a message if the
 * module returns null instead of a view.
 */
package com.garlevel.app.healthmanage.service.reservation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReservationPackageViewFactory implements Factory<ReservationPackageContract.View> {

    private ReservationPackageModule module;

    public ReservationPackageViewFactory(ReservationPackageModule module) {
        this.module = module;
    }

    public static ReservationPackageContract.View provideViewFromModule(ReservationPackageModule module) {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ReservationPackageContract.View provideViewInstance() {
        return provideViewFromModule(module);
    }

    @Override
    public ReservationPackageContract.View get() {
        return provideViewInstance();
    }
}
