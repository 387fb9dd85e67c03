package com.garlevel.app.healthmanage.examination.reservation;

import com.garlevel.app.healthmanage.bean.MakeReservation;

import java.util.List;

/**
 * The older booking screen: the stores with free times for a package, by city and day.
 */
public interface MakeReservationContract {

    interface MakeReservationView {
        void showEmpty();

        void showReservations(List<MakeReservation> list);

        void setLoadingIndicator(boolean isLoading);
    }
}
