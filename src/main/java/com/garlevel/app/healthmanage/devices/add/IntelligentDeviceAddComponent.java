/*
 * Declares a singleton-scoped Dagger component that combines HealthManageModule and the add
 * screen's module to inject the device-add activity.
 */
package com.garlevel.app.healthmanage.devices.add;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, IntelligentDeviceAddModule.class})
public interface IntelligentDeviceAddComponent {
    void inject(IntelligentDeviceAddActivity activity);
}
