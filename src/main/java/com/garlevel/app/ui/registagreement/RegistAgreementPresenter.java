package com.garlevel.app.ui.registagreement;

import com.garlevel.app.auth.bean.UserExtraInfo;

/**
 * Chooses the step after the agreement from the new user's extra info: no info goes to the main
 * screen; a user with no service package who has not yet passed the bind-service step binds one
 * first; then one without height and weight adds the user info; anyone else goes to the main screen.
 */
public class RegistAgreementPresenter implements RegistAgreementContract.Presenter {

    private final RegistAgreementContract.PlanView view;
    private final UserExtraInfo userExtraInfo;

    public RegistAgreementPresenter(RegistAgreementContract.PlanView view, UserExtraInfo userExtraInfo) {
        this.view = view;
        this.userExtraInfo = userExtraInfo;
    }

    @Override
    public void agree() {
        if (userExtraInfo == null) {
            view.navigateToMain();
            return;
        }
        userExtraInfo.setAgreement(true);
        if (!userExtraInfo.isServicePackage() && !userExtraInfo.isHasJumpedBindService()) {
            view.navigateToLoginService(userExtraInfo);
        } else if (!userExtraInfo.isHeightWeight()) {
            view.navigateToAddUserInfo(userExtraInfo);
        } else {
            view.navigateToMain();
        }
    }

    /** Nothing runs in the background while the agreement shows. */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
