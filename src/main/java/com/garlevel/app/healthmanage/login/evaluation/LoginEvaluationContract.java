package com.garlevel.app.healthmanage.login.evaluation;

import com.melritix.app.health.base.base.LoadingView;

public class LoginEvaluationContract {

    /**
     * LoginEvaluationActivity implements this. The presenter calls navigateToQuestion after the
     * evaluation info is saved and showToast with the message of a refused save.
     */
    interface LoginEvaluationView extends LoadingView {

        void navigateToQuestion();

        void showToast(String tip);
    }
}
