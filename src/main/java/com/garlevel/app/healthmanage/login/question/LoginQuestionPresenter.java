/*
 * Loads the questionnaire and submits answers through the repository, reporting back to the view.
 * Each request turns the loading indicator on, subscribes to the repository's Observable with an
 * RxSubscriber and adds the subscription to one composite, so unsubscribe() cancels both kinds.
 * The loaded questionnaire is kept so the activity can read page titles through getQuestionnaire.
 */
package com.garlevel.app.healthmanage.login.question;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.LoginQuestionRequest;
import com.garlevel.app.healthmanage.bean.LoginQuestionResult;
import com.garlevel.app.healthmanage.bean.Questionnaire;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginQuestionPresenter implements LoginQuestionContract.Presenter {
    private LoginQuestionContract.View2 view;
    private HealthManageRepository repository;
    private CompositeSubscription subscriptions;
    private Questionnaire questionnaire;

    @Inject
    public LoginQuestionPresenter(LoginQuestionContract.View2 view,
                                  HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // CompositeSubscription.clear unsubscribes every held subscription but leaves the
        // composite usable, so later loads or submits can still be added.
        subscriptions.clear();
    }

    public void start() {
        loadQuestionnaire();
    }

    public void submitAnswers(LoginQuestionRequest request) {
        // The indicator stays on until onCompleted below turns it off.
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getLoginQuestionResult(request)
                .subscribe(new RxSubscriber<LoginQuestionResult>() {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(LoginQuestionResult response) {
                        handleResult(response);
                    }

                    protected void handleResult(LoginQuestionResult result) {
                        // The result's plan URL goes to the view, which opens it and closes the
                        // question screen.
                        view.openWebPage(result.getUpdatePlanUrl());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Resets the activity's submit guard so the last answer can submit again,
                        // then hides the indicator.
                        view.clearSubmitting();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadQuestionnaire() {
        view.setLoadingIndicator(true);
        Subscription subscription = repository.getQuestionnaire()
                .subscribe(new RxSubscriber<Questionnaire>() {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(Questionnaire response) {
                        handleQuestionnaire(response);
                    }

                    protected void handleQuestionnaire(Questionnaire result) {
                        // Stored even when null; getQuestionnaire then returns null, which the
                        // activity's page listener checks before changing the title.
                        questionnaire = result;
                        if (result != null) {
                            view.showQuestionnaire(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    public Questionnaire getQuestionnaire() {
        return questionnaire;
    }
}
