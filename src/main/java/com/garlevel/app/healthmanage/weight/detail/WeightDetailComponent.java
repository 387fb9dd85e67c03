package com.garlevel.app.healthmanage.weight.detail;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The repository and the view come from here. inject is the only entry point.
 */
@Singleton
@Component(modules = {HealthManageModule.class, WeightDetailModule.class})
public interface WeightDetailComponent {
    void inject(WeightDetailActivity activity);
}
