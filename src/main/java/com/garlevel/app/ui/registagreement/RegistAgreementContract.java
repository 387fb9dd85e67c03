package com.garlevel.app.ui.registagreement;

import com.garlevel.app.auth.bean.UserExtraInfo;

/**
 * 注册协议: after the user agrees, the screen goes on to the next step the new user still lacks.
 */
public class RegistAgreementContract {

    public interface PlanView {
        void navigateToMain();

        void navigateToLoginService(UserExtraInfo userExtraInfo);

        void navigateToAddUserInfo(UserExtraInfo userExtraInfo);
    }

    public interface Presenter {
        void agree();

        void onPause();

        void onResume();
    }
}
