/*
 * Presents the add-weight screen. The last stored weight is read synchronously from the repository
 * to set the starting value, and a save runs as an Rx request with the loading indicator on. Every
 * outcome of the save turns the indicator off: success reports the value that was sent, and each
 * error path shows its message. Save subscriptions are held in one composite, which unsubscribe()
 * empties.
 */
package com.garlevel.app.healthmanage.weight.add;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Starts the ruler at the last saved weight (the default stays before any) and saves the weight;
 * the server's refusal is shown as its message.
 */
public class WeightAddPresenter implements WeightAddContract.Presenter {

    private final WeightAddContract.WeightAddView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public WeightAddPresenter(WeightAddContract.WeightAddView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadLastWeight(float defaultValue) {
        // A null result means the repository has no last weight, and the view is told so instead
        // of being given a number.
        Float last = repository.getLastWeight();
        if (last == null) {
            view.onNoWeight();
        } else {
            view.showWeightValue(last);
        }
    }

    @Override
    public void saveWeight(final float weight) {
        view.setLoadingIndicator(true);
        subscriptions.add(repository.saveWeight(weight).subscribe(new RxSubscriber<String>() {
            @Override
            protected void _onNext(String s) {
                view.setLoadingIndicator(false);
                // The view gets the weight that was passed in, not anything read from the response
                // string.
                view.onWeightSaved(weight);
            }

            @Override
            protected void _onError(ApiException e) {
                // The base handling runs before the indicator is turned off and the message is
                // toasted.
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showToast(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showToast(message);
            }
        }));
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Unsubscribes pending saves, so none of their callbacks reach the view, including the one
        // that turns the indicator off. The composite can still take new saves afterwards.
        subscriptions.clear();
    }
}
