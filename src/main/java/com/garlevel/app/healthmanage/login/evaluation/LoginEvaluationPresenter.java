/*
 * Sends one body-info request through the repository and routes the outcome to the view: success
 * navigates on to the questions, a refusal shows a toast. Each request's subscription is kept so
 * that onPause can drop answers still pending; onResume does nothing.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.BodyInfoAddRequest;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Saves the sex, birthday, height and weight of the evaluation step, then sends the view on to
 * the questionnaire.
 */
public class LoginEvaluationPresenter {

    private LoginEvaluationContract.LoginEvaluationView view;

    private HealthManageRepository repository;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public LoginEvaluationPresenter(LoginEvaluationContract.LoginEvaluationView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void submitEvaluationInfo(BodyInfoAddRequest request) {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.addBodyInfo(request)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        view.showToast(e.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showToast(message);
                    }

                    @Override
                    protected void _onNext(String userId) {
                        // The returned user id is unused; reaching _onNext is enough to trigger
                        // navigation.
                        view.navigateToQuestion();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        // Kept so that onPause can unsubscribe it before the answer arrives.
        subscriptions.add(subscription);
    }

    public void onResume() {
    }

    public void onPause() {
        // clear() unsubscribes every pending request but leaves the set usable, so submits after a
        // resume are still tracked.
        subscriptions.clear();
    }
}
