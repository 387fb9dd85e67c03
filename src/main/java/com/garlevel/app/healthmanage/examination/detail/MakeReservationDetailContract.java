package com.garlevel.app.healthmanage.examination.detail;

import com.garlevel.app.healthmanage.bean.ExaminationData;
import com.garlevel.app.pay.bean.PreOrder;

/**
 * The older booking form: the package and the user's details, then the order for the booking.
 */
public interface MakeReservationDetailContract {

    interface MakeReservationView {
        void showEmpty();

        void showExamination(ExaminationData data);

        void goToPayment(PreOrder preOrder);

        void showError(String msg);

        void setLoadingIndicator(boolean active);
    }
}
