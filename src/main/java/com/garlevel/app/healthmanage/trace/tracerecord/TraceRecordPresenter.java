package com.garlevel.app.healthmanage.trace.tracerecord;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.TraceRecord;

import javax.inject.Inject;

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
        subscriptions.add(repository.getTraceRecord(taskId, userTaskId, recordId).subscribe(new RxSubscriber<TraceRecord>() {
            @Override
            protected void _onNext(TraceRecord record) {
                view.showContent();
                view.showTraceRecord(record);
            }
        }));
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
