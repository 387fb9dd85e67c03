/*
 * Saves one blood-sugar reading: the period code and the value go to the repository. The view then
 * gets the loading state followed by either the saved value or an error message. Running requests
 * are held in a composite that unsubscribe clears.
 */
package com.garlevel.app.healthmanage.bloodsugar.add;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Saves the reading with its period (0 before the meal, 1 after, 3 random); the server's refusal
 * is shown as its message.
 */
public class BloodSugarAddPresenter implements BloodSugarAddContract.Presenter {

    private final BloodSugarAddContract.View2 view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public BloodSugarAddPresenter(BloodSugarAddContract.View2 view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void saveBloodSugar(int periodsType, final float value) {
        view.setLoadingIndicator(true);
        // periodsType is passed to the repository unchecked, and this class does not limit it to
        // known periods.
        subscriptions.add(repository.saveBloodSugar(periodsType, value).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                view.setLoadingIndicator(false);
                view.onSaveSuccess(value);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showMessage(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                // Errors that arrive as plain text end like API errors, with the indicator off and
                // the message shown, but they skip the base handling.
                view.setLoadingIndicator(false);
                view.showMessage(message);
            }
        }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}
