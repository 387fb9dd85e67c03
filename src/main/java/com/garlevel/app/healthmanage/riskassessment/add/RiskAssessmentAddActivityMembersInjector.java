package com.garlevel.app.healthmanage.riskassessment.add;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RiskAssessmentAddActivityMembersInjector implements MembersInjector<RiskAssessmentAddActivity> {
  @Override
  public void injectMembers(RiskAssessmentAddActivity instance) {
    injectPresenter(instance, instance.presenter);
  }

  // Only assigns the field, so RiskAssessmentAddActivity.presenter has to stay visible in this
  // package.
  public static void injectPresenter(RiskAssessmentAddActivity instance,
      RiskAssessmentAddPresenter presenter) {
    instance.presenter = presenter;
  }
}
