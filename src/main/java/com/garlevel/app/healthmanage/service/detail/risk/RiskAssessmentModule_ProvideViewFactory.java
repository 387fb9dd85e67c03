/*
 * Supplies the module's view with a null check; the component calls the static provideView, and
 * the instance provideView and get delegate to it using the stored module.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RiskAssessmentModule_ProvideViewFactory implements Factory<RiskAssessmentContract.View2> {
    private RiskAssessmentModule module;

    public RiskAssessmentModule_ProvideViewFactory(RiskAssessmentModule module) {
        this.module = module;
    }

    public static RiskAssessmentModule_ProvideViewFactory create(RiskAssessmentModule module) {
        return new RiskAssessmentModule_ProvideViewFactory(module);
    }

    public static RiskAssessmentContract.View2 provideView(RiskAssessmentModule module) {
        // A module created with a null view makes injection fail here with a NullPointerException
        // carrying this message.
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public RiskAssessmentContract.View2 provideView() {
        return provideView(module);
    }

    @Override
    public RiskAssessmentContract.View2 get() {
        return provideView();
    }
}
