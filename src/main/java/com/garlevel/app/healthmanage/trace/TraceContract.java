package com.garlevel.app.healthmanage.trace;

import com.garlevel.app.healthmanage.bean.FinishTraceTaskRequest;

/**
 * A walk or run of a plan task on the map: its result is sent with the map's picture.
 */
public interface TraceContract {

    interface TraceView {
        void setLoadingIndicator(boolean active);

        void onTraceSubmitted(FinishTraceTaskRequest request);

        void showMessage(String message);
    }
}
