/*
 * Pairs the screen's view and presenter interfaces. The view receives loading state, loaded
 * package and user data, success and messages, while the presenter adds nothing to BasePresenter.
 */
package com.garlevel.app.healthmanage.examination.reservation.detail;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ExaminationData;
import com.garlevel.app.healthmanage.bean.ReservationRequest;

public class ReservationDetailContract {
    interface ReservationDetailView extends LoadingView {
        void onEmpty();
        void showExaminationData(ExaminationData examinationData);

        /**
         * Receives the request that was submitted, not the server's reply.
         */
        void onReserveSuccess(ReservationRequest request);
        void showMessage(String message);

        @Override
        void setLoadingIndicator(boolean active);
    }

    interface ReservationDetailPresenter extends BasePresenter {

    }
}
