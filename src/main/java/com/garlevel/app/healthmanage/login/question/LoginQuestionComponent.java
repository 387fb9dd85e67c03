/*
 * Dagger component joining the app-wide module and the screen's view module to inject the
 * login-question activity, scoped @Singleton.
 */
package com.garlevel.app.healthmanage.login.question;

import dagger.Component;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, LoginQuestionModule.class})
public interface LoginQuestionComponent {
    public void inject(LoginQuestionActivity activity);
}
