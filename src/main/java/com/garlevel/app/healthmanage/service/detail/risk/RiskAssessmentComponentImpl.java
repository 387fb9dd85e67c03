/*
 * Implements the component by wiring one presenter per injection: the module supplies the view and
 * module id, the parent component supplies the repository, and the result goes into the activity's
 * presenter field. A Builder collects both inputs and will not build until each is set, so every
 * instance holds non-null references.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.internal.Preconditions;

public final class RiskAssessmentComponentImpl implements RiskAssessmentComponent {
    private final RiskAssessmentModule module;

    private final HealthManageComponent appComponent;

    private RiskAssessmentComponentImpl(RiskAssessmentModule module, HealthManageComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    private RiskAssessmentDetailActivity injectActivity(
            RiskAssessmentDetailActivity instance) {
        RiskAssessmentDetailActivity_MembersInjector.injectPresenter(
                instance,
                providePresenter());
        return (instance);
    }

    /**
     * Builds a new presenter on every call, so each inject call gives the activity its own
     * instance; a null repository from the parent component fails here with a NullPointerException
     * carrying the message below.
     */
    private RiskAssessmentDetailPresenter providePresenter() {
        return (new RiskAssessmentDetailPresenter(
                RiskAssessmentModule_ProvideViewFactory.provideView(
                        module), Preconditions.checkNotNull(
                    appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), module.provideModuleId()));
    }

    @Override
    public void inject(RiskAssessmentDetailActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private RiskAssessmentModule module;

        private HealthManageComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(HealthManageComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(RiskAssessmentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public RiskAssessmentComponent build() {
            // Both inputs are required: build throws IllegalStateException naming the missing
            // class if either setter was never called, and the setters themselves reject null
            // arguments.
            Preconditions.checkBuilderRequirement(module, RiskAssessmentModule.class);
            Preconditions.checkBuilderRequirement(appComponent, HealthManageComponent.class);
            return new RiskAssessmentComponentImpl(module, appComponent);
        }
    }
}
