/*
 * Loads the user's evaluation records into an EvaluationReportView. loadRecords turns the loading
 * indicator on and, on a result or a string error, turns it off before showing records or the
 * empty state. The request is held in a CompositeSubscription that unsubscribe clears.
 */
package com.garlevel.app.healthmanage.archives.evaluation;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.EvaluationRecord;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the user's evaluation reports; none (or a failed load) shows the empty state.
 */
public class EvaluationReportPresenter implements EvaluationReportContract.Presenter {

    private final EvaluationReportContract.EvaluationReportView view;
    private final HealthManageRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public EvaluationReportPresenter(EvaluationReportContract.EvaluationReportView view, HealthManageRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void loadRecords() {
        // The indicator is set before the request, so it is visible until one of the callbacks
        // below turns it off.
        view.setLoadingIndicator(true);
        subscriptions.add(repository.getEvaluationRecords().subscribe(new RxSubscriber<List<EvaluationRecord>>() {
            @Override
            protected void _onNext(List<EvaluationRecord> records) {
                view.setLoadingIndicator(false);
                // A null list and an empty list are both treated as having no reports.
                if (records == null || records.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showRecords(records);
                }
            }

            // The indicator goes off before showEmpty is called, so a failed load never leaves it
            // spinning.
            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showEmpty();
            }
        }));
    }

    /**
     * Nothing needs to start here; loading begins only when loadRecords is called.
     */
    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }
}
