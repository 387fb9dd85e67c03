/*
 * Dagger module that hands the view given at construction, here the activity, to whatever asks for
 * the view interface.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class ReservationDetailModule {
    private ReservationDetailContract.ReservationDetailView view;

    public ReservationDetailModule(ReservationDetailContract.ReservationDetailView view) {
        this.view = view;
    }

    @Provides
    ReservationDetailContract.ReservationDetailView provideView() {
        return view;
    }
}
