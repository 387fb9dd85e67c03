/*
 * Defines the screen's two sides. The presenter offers loadData plus the subscribe and unsubscribe
 * calls from BasePresenter. The view receives the count and the history list, and gets loading
 * states through LoadingView. Both interfaces are package-private.
 */
package com.garlevel.app.healthmanage.examination.custom;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationCount;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationHistory;

import java.util.List;

public class CustomMedicalExaminationContract {
    interface Presenter extends BasePresenter {
        void loadData();
    }

    interface View2 extends LoadingView {
        void showCount(CustomMedicalExaminationCount count);

        void showHistory(List<CustomMedicalExaminationHistory> histories);
    }
}
