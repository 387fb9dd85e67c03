/*
 * Holds the booking screen passed at construction and returns it, unchecked, as the presenter's
 * view; the component checks it for null.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import dagger.Module;
import dagger.Provides;

@Module
public class ReservationModule {
    private final MakeReservationContract.MakeReservationView view;

    public ReservationModule(MakeReservationContract.MakeReservationView view) {
        this.view = view;
    }

    @Provides
    MakeReservationContract.MakeReservationView provideView() {
        return view;
    }
}
