/*
 * Fetches weather info for a request and splits it across the view. The header gets the weather,
 * or the city is hidden when the weather is null, and the reminder list is shown in both cases.
 * Errors arrive through one of two _onError overloads, and both end in a toast.
 */
package com.garlevel.app.healthmanage.weather;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.WeatherInfo;
import com.garlevel.app.healthmanage.bean.WeatherRequest;

import javax.inject.Inject;

/**
 * Loads a city's weather: the weather goes to the header (the city is hidden when there is none),
 * the reminders to the list; a failure is shown as a toast.
 */
public class WeatherDetailPresenter implements WeatherDetailContract.WeatherDetailPresenter {

    private final WeatherDetailContract.WeatherDetailView view;
    private final HealthManageRepository repository;

    @Inject
    public WeatherDetailPresenter(WeatherDetailContract.WeatherDetailView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadWeather(WeatherRequest request) {
        repository.getWeather(request).subscribe(new RxSubscriber<WeatherInfo>() {
            @Override
            protected void _onNext(WeatherInfo info) {
                if (info.getWeather() == null) {
                    view.hideCity();
                } else {
                    view.showWeather(info.getWeather());
                }
                // Whatever getList() returns, null included, is passed on unchanged, so
                // showReminds must handle it.
                view.showReminds(info.getList());
            }

            @Override
            protected void _onError(ApiException e) {
                // The base handling runs first and then the exception's message is toasted. The
                // String overload below toasts without calling the base.
                super._onError(e);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.showToast(message);
            }
        });
    }
}
