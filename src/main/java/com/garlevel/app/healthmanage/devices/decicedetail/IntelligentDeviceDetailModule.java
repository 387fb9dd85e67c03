/*
 * Carries the detail screen's view and the device from the launching intent into the component.
 * Both values are returned exactly as given. The factories that call provideView and provideDevice
 * reject null, so both must be non-null by injection time.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import com.garlevel.app.healthmanage.bean.IntelligentDevice;

import dagger.Module;
import dagger.Provides;

@Module
public class IntelligentDeviceDetailModule {
    private IntelligentDeviceDetailContract.View2 view;
    private IntelligentDevice device;

    public IntelligentDeviceDetailModule(IntelligentDeviceDetailContract.View2 view, IntelligentDevice device) {
        this.view = view;
        this.device = device;
    }

    @Provides
    IntelligentDeviceDetailContract.View2 provideView() {
        return view;
    }

    @Provides
    IntelligentDevice provideDevice() {
        return device;
    }
}
