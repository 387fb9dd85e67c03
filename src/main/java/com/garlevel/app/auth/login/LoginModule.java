/*
 * Keeps the view given at construction and provides it as LoginContract.View to the login
 * component's graph.
 */
package com.garlevel.app.auth.login;

import dagger.Provides;

@dagger.Module
public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @Provides
    LoginContract.View provideView() {
        return view;
    }
}
