/*
 * Holds the body info screen's contracts: View2 adds navigation and messages to LoadingView, and
 * Presenter adds nothing.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;

public class EvaluationContracts {

    interface View2 extends LoadingView {

        void navigateNext();

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {
    }
}
