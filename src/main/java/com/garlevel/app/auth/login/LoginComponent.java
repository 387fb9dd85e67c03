/*
 * Singleton component that injects LoginActivity, using the data-layer LoginModule together with
 * this package's LoginModule.
 */
package com.garlevel.app.auth.login;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {com.garlevel.app.auth.data.LoginModule.class, LoginModule.class})
public interface LoginComponent {
    void inject(LoginActivity activity);
}
