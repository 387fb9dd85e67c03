/*
 * Drives the sleep input screen. It reads the last saved times synchronously, sends a save through
 * the repository, and reports progress and the outcome to the view. Each save's subscription is
 * held so that unsubscribe can drop it.
 */
package com.garlevel.app.healthmanage.sleep.input;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.bean.RequestSleep;

import rx.subscriptions.CompositeSubscription;

/**
 * Starts the picker at the last saved bed and get-up times (the given window before any) and saves
 * the sleep; the server's refusal is shown as its message.
 */
public class SleepInputPresenter implements SleepInputContract.Presenter {

    private final SleepInputContract.View2 view;
    private final BloodPressureRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SleepInputPresenter(SleepInputContract.View2 view, BloodPressureRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadSleepTimes(long[] window) {
        // Synchronous: the window is passed straight through, and whatever array comes back is
        // shown.
        view.showSleepTimes(repository.getLastSleepTimes(window));
    }

    @Override
    public void saveSleep(final RequestSleep request) {
        view.setLoadingIndicator(true);
        // Kept in the composite so that unsubscribe can cancel a save still in flight.
        subscriptions.add(repository.saveSleep(request).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                view.setLoadingIndicator(false);
                // Reports the request that was sent; the server's string reply is not used.
                view.onSaveSuccess(request);
            }

            @Override
            protected void _onError(ApiException e) {
                // The base handling runs first. Both error paths then turn the indicator off, as
                // success does, so it never stays on once a reply arrives.
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showError(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showError(message);
            }
        }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear, unlike unsubscribe, leaves the composite open for later saves.
        subscriptions.clear();
    }
}
