/*
 * Builds the pedometer screen's presenter. build() requires a PedometerModule, and inject gives
 * the activity a new PlanPresenter over that module's view.
 */
package com.garlevel.app.welfare.pedometer;

import dagger.internal.Preconditions;

/**
 * Component wiring for the pedometer screen. It must be built through builder(), which requires a
 * PedometerModule.
 */
public final class PedometerComponent {

    private final PedometerModule pedometerModule;

    private PedometerComponent(PedometerModule pedometerModule) {
        this.pedometerModule = pedometerModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(PedometerActivity activity) {
        // Each call makes a new presenter with no sport info loaded yet.
        activity.presenter = new PlanPresenter(pedometerModule.provideView());
    }

    public static final class Builder {
        private PedometerModule pedometerModule;

        private Builder() {
        }

        public Builder pedometerModule(PedometerModule pedometerModule) {
            this.pedometerModule = Preconditions.checkNotNull(pedometerModule);
            return this;
        }

        public PedometerComponent build() {
            // Throws if pedometerModule was never set. A null argument is already rejected by the
            // setter.
            Preconditions.checkBuilderRequirement(pedometerModule, PedometerModule.class);
            return new PedometerComponent(pedometerModule);
        }
    }
}
