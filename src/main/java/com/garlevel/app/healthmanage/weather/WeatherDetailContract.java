/*
 * The view and presenter sides of the weather detail screen: the presenter takes a request, and
 * the view receives the weather, the reminder list, a toast text, or the call to hide the city.
 */
package com.garlevel.app.healthmanage.weather;

import com.garlevel.app.healthmanage.bean.Weather;
import com.garlevel.app.healthmanage.bean.WeatherRemind;
import com.garlevel.app.healthmanage.bean.WeatherRequest;

import java.util.List;

/**
 * The weather detail screen: the city's weather and its health reminders.
 */
public interface WeatherDetailContract {

    interface WeatherDetailView {
        /**
         * Called instead of showWeather when the loaded info carries no weather.
         */
        void hideCity();

        void showWeather(Weather weather);

        void showToast(String msg);

        void showReminds(List<WeatherRemind> reminds);
    }

    interface WeatherDetailPresenter {
        void loadWeather(WeatherRequest request);
    }
}
