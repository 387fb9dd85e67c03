/*
 * Assigns a RiskAssessmentAddPresenter to the activity's presenter field. injectMembers takes one
 * from a provider, while the static injectPresenter lets RiskAssessmentAddComponentImpl assign a
 * presenter it built itself.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RiskAssessmentAddActivityMembersInjector implements MembersInjector<RiskAssessmentAddActivity> {
  private final Provider<RiskAssessmentAddPresenter> presenterProvider;

  public RiskAssessmentAddActivityMembersInjector(Provider<RiskAssessmentAddPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RiskAssessmentAddActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RiskAssessmentAddActivity instance,
      RiskAssessmentAddPresenter presenter) {
    // The direct field write works because the field is package-visible and this class is in the
    // same package.
    instance.presenter = presenter;
  }
}
