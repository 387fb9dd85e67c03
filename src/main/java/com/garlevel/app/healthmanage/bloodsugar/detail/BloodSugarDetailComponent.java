package com.garlevel.app.healthmanage.bloodsugar.detail;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The repository and the view come from here. inject is the only entry point.
 */
@Singleton
@Component(modules = {HealthManageModule.class, BloodSugarDetailModule.class})
public interface BloodSugarDetailComponent {
    void inject(BloodSugarDetailActivity activity);
}
