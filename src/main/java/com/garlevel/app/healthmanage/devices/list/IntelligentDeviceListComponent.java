/*
 * Dagger component that combines the shared health module with the list screen's view module; its
 * single inject method fills IntelligentDeviceListActivity's presenter field.
 */
package com.garlevel.app.healthmanage.devices.list;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
        HealthManageModule.class,
        IntelligentDeviceListModule.class
    }
)
public interface IntelligentDeviceListComponent {
    /**
     * 将 IntelligentDeviceListActivity 中的成员变量依赖注入进来。
     *
     * @param activity IntelligentDeviceListActivity
     */
    void inject(IntelligentDeviceListActivity activity);
}
