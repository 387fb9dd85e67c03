/*
 * Assembles the trace record presenter from the app's health-management component, for the
 * repository, and from its own module, for the view and the task, user task and record ids. Both
 * sources must be set on the builder, and each inject builds a fresh presenter.
 */
package com.garlevel.app.healthmanage.trace.tracerecord;

import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.internal.Preconditions;

/**
 * Injects the trace record screen: a new presenter per inject, with the screen and the record's
 * ids from the module and the repository of the app's health-management component.
 */
public final class TraceRecordComponent {

    private final HealthManageComponent appComponent;
    private final TraceRecordModule module;

    private TraceRecordComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TraceRecordActivity activity) {
        // The view and the ids are read straight from the module's fields; only the repository is
        // null-checked.
        activity.presenter = new TraceRecordPresenter(module.view,
                Preconditions.checkNotNull(appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                module.taskId, module.userTaskId, module.recordId);
    }

    public static final class Builder {
        private HealthManageComponent appComponent;
        private TraceRecordModule module;

        private Builder() {
        }

        public Builder appComponent(HealthManageComponent appComponent) {
            // A null component is refused here.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder traceRecordModule(TraceRecordModule module) {
            // A null module is refused here too.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public TraceRecordComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, HealthManageComponent.class);
            // Missing either source throws IllegalStateException, with the app component checked
            // first.
            Preconditions.checkBuilderRequirement(module, TraceRecordModule.class);
            return new TraceRecordComponent(this);
        }
    }
}
