/*
 * Contract between the hospital list presenter and its view: errors, the empty state, loaded pages
 * and the list's load-more states.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ExaminationHospital;

import java.util.List;

public interface HospitalContract {
    interface Presenter extends BasePresenter {
    }

    interface View2 extends LoadingView {
        void showError(String message);

        /**
         * HospitalFragment treats a true flag as a refresh that replaces the list.
         */
        void showHospitals(List<ExaminationHospital> list, boolean flag);

        void loadMoreFailed();

        void showEmpty();

        void loadMoreComplete();

        void loadMoreEnd();
    }
}
