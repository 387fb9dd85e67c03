package com.garlevel.app.healthmanage.home.expert;

import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;

import dagger.internal.Preconditions;

/**
 * Injects the experts screen (in the style of the generated components): a new presenter per
 * inject, with the screen from the module and the repository over the health API.
 */
public final class ExpertComponent {

    private final ExpertModule module;

    private ExpertComponent(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ExpertActivity activity) {
        activity.presenter = new ExpertPresenter(module.view,
                new BloodPressureRepository(Api.initService(HealthApi.class, 2)));
    }

    public static final class Builder {
        private ExpertModule module;

        private Builder() {
        }

        public Builder expertModule(ExpertModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ExpertComponent build() {
            Preconditions.checkBuilderRequirement(module, ExpertModule.class);
            return new ExpertComponent(this);
        }
    }
}
