package com.garlevel.app.healthmanage.devices.notice;

import com.garlevel.app.healthmanage.HealthManageModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * DeviceNotice 注入组件
 */
@Singleton
@Component(
    modules = {
        HealthManageModule.class,
        IntelligentDeviceNoticeModule.class
    }
)
public interface IntelligentDeviceNoticeComponent {
    /**
     * 将 IntelligentDeviceNoticeActivity 中的成员变量依赖注入进来。
     *
     * @param activity IntelligentDeviceNoticeActivity
     */
    void inject(IntelligentDeviceNoticeActivity activity);
}
