/*
 * Pairs the presenter and view roles of the reservation list. The view shows the empty state, a
 * list of areas or a loading indicator, as the presenter decides.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.MakeReservation;

import java.util.List;

public class ReservationStoreContract {
    interface Presenter extends BasePresenter {

    }
    interface View2 extends LoadingView {

        void showEmpty();

        void showReservations(List<MakeReservation> reservations);

        void setLoadingIndicator(boolean active);
    }
}
