package com.garlevel.app.healthmanage.weather;

import dagger.Module;
import dagger.Provides;

/** Supplies the weather detail screen as the presenter's view. */
@Module
public class WeatherDetailModule {

    private final WeatherDetailContract.WeatherDetailView view;

    public WeatherDetailModule(WeatherDetailContract.WeatherDetailView view) {
        this.view = view;
    }

    @Provides
    WeatherDetailContract.WeatherDetailView provideView() {
        return view;
    }
}
