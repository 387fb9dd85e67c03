/*
 * Hands the reservation detail component the booking form's view exactly as it was passed in, null
 * included.
 */
package com.garlevel.app.healthmanage.examination.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class MakeReservationDetailModule {
    private final MakeReservationDetailContract.MakeReservationView view;

    public MakeReservationDetailModule(MakeReservationDetailContract.MakeReservationView view) {
        this.view = view;
    }

    @Provides
    MakeReservationDetailContract.MakeReservationView provideView() {
        return view;
    }
}
