/*
 * Groups the screen's two interfaces: Presenter adds nothing to BasePresenter, and View2 adds to
 * LoadingView the callbacks the presenter uses to show the questionnaire or errors, reset the
 * submit guard and open the result page.
 */
package com.garlevel.app.healthmanage.login.question;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.Questionnaire;

public class LoginQuestionContract {
    interface Presenter extends BasePresenter{

    }

    interface View2 extends LoadingView{
        void clearSubmitting();
        void showQuestionnaire(Questionnaire questionnaire);
        void showError(String errorMessage);
        void openWebPage(String webPageAddress);
    }
}
