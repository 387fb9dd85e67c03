/*
 * Singleton-scoped component over the health-management and login-evaluation modules that gives
 * the evaluation activity its presenter.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {HealthManageModule.class, LoginEvaluationModule.class})
@Singleton
public interface LoginEvaluationComponent {
    void inject(LoginEvaluationActivity activity);
}
