package com.garlevel.app.healthmanage.bloodsugar.add;

import com.garlevel.app.healthmanage.HealthManageComponent;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The repository and the view come from here. inject is the only entry point.
 */
@Singleton
@Component(dependencies = HealthManageComponent.class, modules = BloodSugarAddModule.class)
public interface BloodSugarAddComponent {
    void inject(BloodSugarAddActivity activity);
}
