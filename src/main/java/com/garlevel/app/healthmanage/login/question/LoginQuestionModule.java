/*
 * Dagger module that keeps the view passed to its constructor and supplies it unchanged wherever a
 * View2 is needed.
 */
package com.garlevel.app.healthmanage.login.question;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginQuestionModule {
    private LoginQuestionContract.View2 view;

    public LoginQuestionModule(LoginQuestionContract.View2 view) {
        this.view = view;
    }

    @Provides
    LoginQuestionContract.View2 provideView() {
        return this.view;
    }
}
