/*
 * Hands the screen's view to the component: it keeps the instance given at construction and
 * returns that same instance from provideView.
 */
package com.garlevel.app.healthmanage.devices.add;

import dagger.Module;
import dagger.Provides;

@Module
public class IntelligentDeviceAddModule {
    private IntelligentDeviceAddContract.View2 view;

    public IntelligentDeviceAddModule(IntelligentDeviceAddContract.View2 view) {
        this.view = view;
    }

    @Provides
    IntelligentDeviceAddContract.View2 provideView() {
        return view;
    }

}
