package com.garlevel.app.ui.registagreement;

import com.garlevel.app.auth.bean.UserExtraInfo;

import dagger.Module;
import dagger.Provides;

/** Supplies the agreement screen as the presenter's view, with the new user's extra info (may be null). */
@Module
public class RegistAgreementModule {

    private final RegistAgreementContract.PlanView view;
    private final UserExtraInfo userExtraInfo;

    public RegistAgreementModule(RegistAgreementContract.PlanView view, UserExtraInfo userExtraInfo) {
        this.view = view;
        this.userExtraInfo = userExtraInfo;
    }

    @Provides
    RegistAgreementContract.PlanView provideView() {
        return view;
    }

    @Provides
    UserExtraInfo provideUserExtraInfo() {
        return userExtraInfo;
    }
}
