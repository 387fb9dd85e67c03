/*
 * Assigns the presenter straight into the activity's package-private field; the component calls
 * the static injectPresenter with a presenter it has already built.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import dagger.MembersInjector;

public final class RiskAssessmentDetailActivity_MembersInjector implements MembersInjector<RiskAssessmentDetailActivity> {
    public static void injectPresenter(
            RiskAssessmentDetailActivity instance,
            RiskAssessmentDetailPresenter presenter) {
        instance.presenter = presenter;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(RiskAssessmentDetailActivity instance) {
    }
}
