/*
 * Hands the view given at construction to the component, returning that same instance on every
 * call, for LoginEvaluationPresenter's constructor.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginEvaluationModule {

    private LoginEvaluationContract.LoginEvaluationView view;

    public LoginEvaluationModule(LoginEvaluationContract.LoginEvaluationView view) {
        this.view = view;
    }

    @Provides
    LoginEvaluationContract.LoginEvaluationView provideView() {
        return view;
    }
}
