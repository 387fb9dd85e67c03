/*
 * Sends body info through the repository and reports back to the view. saveBodyInfo turns the
 * loading indicator on, subscribes to the repository call and keeps the subscription in a
 * composite. Errors become a message, a result triggers view.navigateNext, and completion hides
 * the indicator. unsubscribe clears the composite, which cancels pending saves.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.BodyInfoAddRequest;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BodyInfoAddPresenter implements EvaluationContracts.Presenter {

    private EvaluationContracts.View2 view;

    private HealthManageRepository repository;

    private CompositeSubscription subscriptions;

    @Inject
    public BodyInfoAddPresenter(EvaluationContracts.View2 view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        subscriptions = new CompositeSubscription();
    }

    public void saveBodyInfo(BodyInfoAddRequest request) {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.addBodyInfo(request)
                .subscribe(new RxSubscriber() {

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        view.showMessage(e.getMessage());

                    }

                    @Override
                    protected void _onError(String s) {
                        super._onError(s);
                        view.showMessage(s);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        // The result must be a String for this cast; beyond the cast its value is
                        // not used.
                        navigateNext((String) o);
                    }

                    protected void navigateNext(String userId) {
                        view.navigateNext();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() unsubscribes the held subscriptions but leaves the composite open, so saves made
        // after a pause and resume can still be added.
        subscriptions.clear();
    }
}
