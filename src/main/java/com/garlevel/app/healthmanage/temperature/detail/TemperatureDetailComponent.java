/*
 * Wires the temperature-detail activity from the shared health module and the view that
 * TemperatureDetailModule supplies.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {HealthManageModule.class, TemperatureDetailModule.class})
public interface TemperatureDetailComponent {
    void inject(TemperatureDetailActivity activity);
}
