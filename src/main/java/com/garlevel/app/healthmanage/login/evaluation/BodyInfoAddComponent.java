/*
 * Declares the injector for BodyInfoAddActivity, drawing on the health repository module and the
 * module that supplies the view.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {HealthManageModule.class, BodyInfoAddModule.class})
@Singleton
public interface BodyInfoAddComponent {
    public void inject(BodyInfoAddActivity activity);
}
