/*
 * Handles the two steps of the add screen: updateTemperature seeds the ruler from the repository,
 * and submitTemperature saves a value and reports the outcome. The view gets onRecordStart and
 * then the loading indicator before the save is subscribed.
 */
package com.garlevel.app.healthmanage.temperature.add;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.DailyTemperatureBean;

import javax.inject.Inject;

/**
 * Starts the ruler at the last saved temperature (the default before any) and saves the value;
 * the server's refusal is shown as its message.
 */
public class TemperatureAddPresenter implements TemperatureAddContract.Presenter {

    private final TemperatureAddContract.TemperatureAddView view;
    private final HealthManageRepository repository;

    @Inject
    public TemperatureAddPresenter(TemperatureAddContract.TemperatureAddView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void updateTemperature(float defaultValue) {
        // Synchronous: the default is handed to the repository, and whatever Float it returns goes
        // to the view.
        view.onTemperatureUpdated(repository.getLastTemperature(defaultValue));
    }

    @Override
    public void submitTemperature(final float temperature) {
        // Called before the indicator is shown and before the request is subscribed.
        view.onRecordStart();
        view.setLoadingIndicator(true);
        repository.saveTemperature(temperature).subscribe(new RxSubscriber<DailyTemperatureBean>() {
            @Override
            protected void _onNext(DailyTemperatureBean bean) {
                view.setLoadingIndicator(false);
                // Passes back the submitted value, not a field of the saved bean.
                view.onTemperatureRecorded(temperature);
            }

            @Override
            protected void _onError(ApiException e) {
                // The base handling runs first; each error path then turns the indicator off and
                // toasts the message.
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showToast(message);
            }
        });
    }
}
