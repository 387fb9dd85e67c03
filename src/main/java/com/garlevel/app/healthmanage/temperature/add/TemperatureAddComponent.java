/*
 * Wires the temperature-add activity from the shared health module plus the view that
 * TemperatureAddModule supplies.
 */
package com.garlevel.app.healthmanage.temperature.add;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {HealthManageModule.class, TemperatureAddModule.class})
public interface TemperatureAddComponent {
    void inject(TemperatureAddActivity activity);
}
