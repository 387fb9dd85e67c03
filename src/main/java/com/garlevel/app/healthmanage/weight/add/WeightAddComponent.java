package com.garlevel.app.healthmanage.weight.add;

import com.garlevel.app.healthmanage.HealthManageComponent;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The repository and the view come from here. inject is the only entry point.
 */
@Singleton
@Component(dependencies = HealthManageComponent.class, modules = WeightAddModule.class)
public interface WeightAddComponent {
    void inject(WeightAddActivity activity);
}
