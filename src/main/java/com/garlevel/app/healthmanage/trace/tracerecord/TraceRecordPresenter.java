/*
 * Loads one trace record through the repository and hands it to the view, which first switches to
 * its content state and then shows the record. start() subscribes and keeps the subscription both
 * in a field and in the composite. onPause() notes whether that load was still running and then
 * drops every held subscription. onResume() restarts the load only when a pause cut one off.
 */
package com.garlevel.app.healthmanage.trace.tracerecord;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.TraceRecord;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a kept trace from the server, by its record id or by its plan task.
 */
public class TraceRecordPresenter {

    private final TraceRecordContract.TraceRecordView view;
    private final HealthManageRepository repository;
    private final int taskId;
    private final int userTaskId;
    private final int recordId;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private Subscription loadSubscription;
    /**
     * Set only when a pause interrupted an unfinished load, and cleared before the restart so that
     * a second resume does not load again.
     */
    private boolean reloadOnResume;

    @Inject
    public TraceRecordPresenter(TraceRecordContract.TraceRecordView view, HealthManageRepository repository,
                                int taskId, int userTaskId, int recordId) {
        this.view = view;
        this.repository = repository;
        this.taskId = taskId;
        this.userTaskId = userTaskId;
        this.recordId = recordId;
    }

    public void start() {
        loadSubscription = repository.getTraceRecord(taskId, userTaskId, recordId).subscribe(new RxSubscriber<TraceRecord>() {
            @Override
            protected void _onNext(TraceRecord record) {
                view.showContent();
                view.showTraceRecord(record);
            }
        });
        subscriptions.add(loadSubscription);
    }

    public void onPause() {
        // A subscription that has finished or been dropped reports itself unsubscribed, so only a
        // load still under way sets the flag.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            reloadOnResume = true;
        }
        // clear() unsubscribes every member but leaves the composite usable, so the next start()
        // can add to it again.
        subscriptions.clear();
    }

    public void onResume() {
        if (reloadOnResume) {
            reloadOnResume = false;
            start();
        }
    }
}
