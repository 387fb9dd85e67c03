/*
 * Declares a singleton-scoped Dagger component that combines HealthManageModule and the detail
 * screen's module to inject the device-detail activity.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {HealthManageModule.class, IntelligentDeviceDetailModule.class})
public interface IntelligentDeviceDetailComponent {
    void inject(IntelligentDeviceDetailActivity activity);
}
