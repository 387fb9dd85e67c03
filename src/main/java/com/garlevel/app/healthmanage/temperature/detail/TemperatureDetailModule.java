/*
 * Holds the detail view passed in at construction and provides it to the temperature-detail
 * component, so injected objects receive that screen.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import dagger.Module;
import dagger.Provides;

@Module
public class TemperatureDetailModule {
    private TemperatureDetailContract.TemperatureDetailView view;

    public TemperatureDetailModule(TemperatureDetailContract.TemperatureDetailView view) {
        this.view = view;
    }

    @Provides
    TemperatureDetailContract.TemperatureDetailView provideView() {
        return view;
    }
}
