/*
 * Declares what the add-assessment presenter and screen expose to each other. The View methods are
 * the screen updates the presenter can trigger, beyond what LoadingView already provides.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.healthmanage.bean.Survey;

import java.util.ArrayList;

public class RiskAssessmentAddContract {

    /**
     * No methods are added beyond BasePresenter.
     */
    interface Presenter extends BasePresenter {

    }

    interface View extends LoadingView {

        void clearReport();

        void showReportSaved();

        void openWebResult(SurveyResult result);

        void showSelectDialog();

        void showSurveys(ArrayList<Survey> surveys);

        void showToast(String message);

        void showError(String message);

        /**
         * Named like a callback, but it starts the add-report flow itself. The screen also calls
         * it from its own select dialog.
         */
        void onAddSurvey();

    }
}
