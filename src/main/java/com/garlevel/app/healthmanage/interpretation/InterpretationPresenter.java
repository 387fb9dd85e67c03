/*
 * Loads interpretation records page by page, loads evaluation scores and submits evaluations
 * through the repository, then reports each result to the view. Each call starts an Rx
 * subscription, stores it in one CompositeSubscription, and turns the view's loading indicator on
 * and off around it; unsubscribe cancels all of them. The page counter is the only paging state
 * and is shared by every loadRecords call.
 */
package com.garlevel.app.healthmanage.interpretation;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.EvaluationRequest;
import com.garlevel.app.healthmanage.bean.EvaluationScore;
import com.garlevel.app.healthmanage.bean.InterpretationRecord;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class InterpretationPresenter implements InterpretationContract.Presenter {
    private final InterpretationContract.View view;
    private final HealthManageRepository repository;
    /**
     * clear, used in unsubscribe, cancels the held subscriptions but leaves the composite usable,
     * so loads started after a later onStart are still tracked.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Last page requested: 1 after a refresh, and one higher after each append.
     */
    private int page;
    private List<EvaluationScore> scores;

    @Inject
    public InterpretationPresenter(InterpretationContract.View view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    public void loadScores() {
        // Turned off in onCompleted once the scores arrive.
        view.setLoadingIndicator(true);

        Subscription subscription = repository.getEvaluationScores()
                .subscribe(new RxSubscriber<List<EvaluationScore>>() {
                    @Override
                    protected void _onNext(List<EvaluationScore> evaluationScores) {
                        handleScores(evaluationScores);
                    }

                    protected void handleScores(List<EvaluationScore> evaluationScores) {
                        scores = evaluationScores;
                        view.showScores(scores);
                    }

                    @Override
                    public void onCompleted() {
                        view.setLoadingIndicator(false);
                    }
                });

        subscriptions.add(subscription);
    }

    public void submitEvaluation(EvaluationRequest request) {
        view.setLoadingIndicator(true);

        Subscription subscription = repository.submitEvaluation(request)
                .subscribe(new RxSubscriber<String>() {
                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);

                        // Both error overloads hand the message to showError, which puts the
                        // activity into its error layout.
                        view.showError(ex.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(String message) {
                        handleSubmitted(message);
                    }

                    protected void handleSubmitted(String message) {
                        // A result that lands after the activity began finishing is dropped.
                        if (!view.isActive()) {
                            return;
                        }

                        view.onEvaluateSuccess(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        view.setLoadingIndicator(false);
                    }
                });

        subscriptions.add(subscription);
    }

    public void loadRecords(final boolean append, final boolean showIndicator) {
        // Example: a refresh requests page 1, then two appends request pages 2 and 3, each with 10
        // as the page size passed to the repository.
        if (append) {
            ++page;
        } else {
            page = 1;
        }

        if (showIndicator) {
            view.setLoadingIndicator(true);
        }

        Subscription subscription = repository.getInterpretationRecords(page, 10)
                .subscribe(new RxSubscriber<List<InterpretationRecord>>() {
                    @Override
                    protected void _onError(ApiException ex) {
                        super._onError(ex);

                        view.showError(ex.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(List<InterpretationRecord> records) {
                        handleRecords(records);
                    }

                    protected void handleRecords(List<InterpretationRecord> records) {
                        if (!view.isActive()) {
                            return;
                        }

                        // An append always ends the load-more state first, and an empty page then
                        // marks the end of data. An empty refresh shows the empty state instead of
                        // replacing the list.
                        if (append) {
                            view.finishLoadMore();

                            if (ListUtils.isEmpty(records)) {
                                view.loadMoreEnd();

                                return;
                            }
                        } else {
                            if (ListUtils.isEmpty(records)) {
                                view.showEmpty();

                                return;
                            }
                        }

                        view.showRecords(append, records);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // finishRefresh closes the pull header only for a non-append load. The
                        // indicator is hidden only when this call showed it, so a pull refresh
                        // never touches it.
                        if (!append) {
                            view.finishRefresh();
                        }

                        if (showIndicator) {
                            view.setLoadingIndicator(false);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Cancels all pending requests, so no view callbacks follow once the screen stops.
        subscriptions.clear();
    }
}
