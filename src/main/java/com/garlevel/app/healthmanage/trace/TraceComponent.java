/*
 * Assembles the trace presenter from two sources set on the builder: the screen's module, for the
 * view and the plan task, and the app's health-management component, for the repository. Both must
 * be set before build, and inject then makes a new presenter on every call.
 */
package com.garlevel.app.healthmanage.trace;

import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.internal.Preconditions;

/**
 * Injects the trace screen: a new presenter per inject, with the screen and its task from the
 * module and the repository of the app's health-management component.
 */
public final class TraceComponent {

    private final HealthManageComponent appComponent;
    private final TraceModule traceModule;

    private TraceComponent(Builder builder) {
        this.appComponent = builder.appComponent;
        this.traceModule = builder.traceModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TraceActivity activity) {
        // The view and the repository are null-checked and throw NullPointerException with these
        // messages; the plan task is passed as provided.
        activity.presenter = new TracePresenter(
                Preconditions.checkNotNull(traceModule.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                Preconditions.checkNotNull(appComponent.getRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                traceModule.provideDetail());
    }

    public static final class Builder {
        private HealthManageComponent appComponent;
        private TraceModule traceModule;

        private Builder() {
        }

        public Builder appComponent(HealthManageComponent appComponent) {
            // A null is refused as soon as it is passed.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder traceModule(TraceModule module) {
            this.traceModule = Preconditions.checkNotNull(module);
            return this;
        }

        public TraceComponent build() {
            // Throws IllegalStateException for whichever of the two was never set, checking the
            // component first.
            Preconditions.checkBuilderRequirement(appComponent, HealthManageComponent.class);
            Preconditions.checkBuilderRequirement(traceModule, TraceModule.class);
            return new TraceComponent(this);
        }
    }
}
