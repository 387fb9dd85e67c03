/*
 * Holds the view passed in by the activity and provides it as the presenter's View2 dependency.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import dagger.Provides;

@dagger.Module
public class ReservationStoreModule {
    private ReservationStoreContract.View2 view;

    public ReservationStoreModule(ReservationStoreContract.View2 view) {
        this.view = view;
    }

    @Provides
    ReservationStoreContract.View2 provideView() {
        return view;
    }
}
