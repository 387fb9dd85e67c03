/*
 * Assigns a presenter built elsewhere to the activity's package-visible presenter field, so this
 * class must stay in the activity's package.
 */
package com.garlevel.app.healthmanage.service.reservation;

public final class ReservationPackageActivityMembersInjector implements dagger.MembersInjector<ReservationPackageActivity> {

    public static void injectPresenter(ReservationPackageActivity instance, ReservationPackagePresenter presenter) {
        instance.presenter = presenter;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(ReservationPackageActivity instance) {
    }
}
