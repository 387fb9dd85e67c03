/*
 * Holds the view passed in at construction and provides it to the temperature-add component's
 * graph for injection.
 */
package com.garlevel.app.healthmanage.temperature.add;

import dagger.Module;
import dagger.Provides;

@Module
public class TemperatureAddModule {
    private TemperatureAddContract.TemperatureAddView view;

    public TemperatureAddModule(TemperatureAddContract.TemperatureAddView view) {
        this.view = view;
    }

    @Provides
    TemperatureAddContract.TemperatureAddView provideView() {
        return view;
    }
}
