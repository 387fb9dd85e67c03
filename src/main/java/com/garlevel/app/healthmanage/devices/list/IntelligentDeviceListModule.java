/*
 * Supplies the device list view to Dagger, returning the very instance passed to the constructor,
 * which is the activity itself.
 */
package com.garlevel.app.healthmanage.devices.list;

import dagger.Module;
import dagger.Provides;

@Module
public class IntelligentDeviceListModule {

    private IntelligentDeviceListContract.DeviceListView view;

    public IntelligentDeviceListModule(IntelligentDeviceListContract.DeviceListView view) {
        this.view = view;
    }

    @Provides
    IntelligentDeviceListContract.DeviceListView provideView() {
        return view;
    }
}
