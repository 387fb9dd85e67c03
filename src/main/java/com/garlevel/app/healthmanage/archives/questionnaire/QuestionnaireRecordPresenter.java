/*
 * Loads the user's questionnaire records into a QuestionnaireRecordView. loadRecords turns the
 * loading indicator on and, on a result or a string error, turns it off before showing records or
 * the empty state. Requests are collected in a CompositeSubscription that unsubscribe clears.
 */
package com.garlevel.app.healthmanage.archives.questionnaire;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the user's questionnaire records; none (or a failed load) shows the empty state.
 */
public class QuestionnaireRecordPresenter implements QuestionnaireRecordContract.Presenter {

    private final QuestionnaireRecordContract.QuestionnaireRecordView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public QuestionnaireRecordPresenter(QuestionnaireRecordContract.QuestionnaireRecordView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadRecords() {
        // The indicator stays on until _onNext or _onError runs.
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getQuestionnaireRecords().subscribe(new RxSubscriber<List<QuestionnaireRecord>>() {
            @Override
            protected void _onNext(List<QuestionnaireRecord> records) {
                view.setLoadingIndicator(false);
                // A null list or an empty list both lead to the empty state; only a list with
                // items is shown.
                if (records == null || records.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showRecords(records);
                }
            }

            // A string error is shown as the empty state; the message itself is not displayed.
            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showEmpty();
            }
        }));
    }

    /**
     * No work starts here; the activity calls loadRecords to load.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // This unsubscribes a load still running and keeps the composite usable for later loads.
        subscriptions.clear();
    }
}
