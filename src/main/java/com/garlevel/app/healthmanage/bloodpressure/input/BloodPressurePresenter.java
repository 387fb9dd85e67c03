/*
 * Records one blood-pressure reading. loadData asks the repository for the last reading, passing
 * the given request along, and hands the returned value straight to the view without waiting on
 * any request. save sends the request and, on success, gives the view back the same request object
 * it sent, not the server's reply.
 */
package com.garlevel.app.healthmanage.bloodpressure.input;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.RequestBloodPressure;

import rx.subscriptions.CompositeSubscription;

/**
 * Starts the input at the last saved pressures (the given defaults before any) and saves the
 * reading; the server's refusal is shown as its message.
 */
public class BloodPressurePresenter implements BloodPressureContract.Presenter {

    private final BloodPressureContract.View2 view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BloodPressurePresenter(BloodPressureContract.View2 view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadData(RequestBloodPressure local) {
        view.onDataLoaded(repository.getLastBloodPressure(local));
    }

    @Override
    public void save(final RequestBloodPressure request) {
        // Each of the three outcomes below switches the indicator off again, so any new outcome
        // must do the same.
        view.setLoadingIndicator(true);
        subscriptions.add(repository.saveBloodPressure(request).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                view.setLoadingIndicator(false);
                // The server's reply string s is ignored, and the view gets the request as it was
                // sent.
                view.onSaveSuccess(request);
            }

            @Override
            protected void _onError(ApiException e) {
                // The base handling runs with the ApiException before this class shows its
                // message.
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showMessage(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                // Errors that arrive as plain text skip the base handling and only show the text.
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
