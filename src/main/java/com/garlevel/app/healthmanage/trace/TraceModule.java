/*
 * Holds the trace screen and the plan task it was opened for, and hands each out unchanged to
 * whoever builds the presenter.
 */
package com.garlevel.app.healthmanage.trace;

import com.garlevel.app.healthmanage.bean.HealthPlanDetail;

import dagger.Module;
import dagger.Provides;

/** Supplies the trace screen and its plan task to the presenter. */
@Module
public class TraceModule {

    private final TraceContract.TraceView view;
    private final HealthPlanDetail detail;

    public TraceModule(TraceContract.TraceView view, HealthPlanDetail detail) {
        this.view = view;
        this.detail = detail;
    }

    @Provides
    TraceContract.TraceView provideView() {
        return view;
    }

    /**
     * The same task object is returned on every call.
     */
    @Provides
    HealthPlanDetail provideDetail() {
        return detail;
    }
}
