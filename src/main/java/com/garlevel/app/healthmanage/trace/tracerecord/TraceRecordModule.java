package com.garlevel.app.healthmanage.trace.tracerecord;

import dagger.Module;

/** Supplies the trace record screen and which record it shows (record id, or plan task). */
@Module
public class TraceRecordModule {

    final TraceRecordContract.TraceRecordView view;
    final int taskId;
    final int userTaskId;
    final int recordId;

    public TraceRecordModule(TraceRecordContract.TraceRecordView view, int taskId, int userTaskId, int recordId) {
        this.view = view;
        this.taskId = taskId;
        this.userTaskId = userTaskId;
        this.recordId = recordId;
    }
}
