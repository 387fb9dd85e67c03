package com.garlevel.app.healthmanage.trace.tracerecord;

import com.garlevel.app.healthmanage.bean.TraceRecord;

/**
 * A kept walk or run: its map picture, time, speed, distance, calories (and the gold it earned).
 */
public interface TraceRecordContract {

    interface TraceRecordView {
        void showContent();

        void showTraceRecord(TraceRecord traceRecord);
    }
}
