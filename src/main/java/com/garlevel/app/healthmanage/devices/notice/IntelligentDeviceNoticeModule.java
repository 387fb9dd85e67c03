/*
 * Hands Dagger the notice view supplied at construction, which the activity passes as itself;
 * provideView returns that same instance.
 */
package com.garlevel.app.healthmanage.devices.notice;

import dagger.Module;
import dagger.Provides;

@Module
public class IntelligentDeviceNoticeModule {

    private IntelligentDeviceNoticeContract.DeviceNoticeView view;

    public IntelligentDeviceNoticeModule(IntelligentDeviceNoticeContract.DeviceNoticeView view) {
        this.view = view;
    }

    @Provides
    IntelligentDeviceNoticeContract.DeviceNoticeView provideView() {
        return view;
    }
}
