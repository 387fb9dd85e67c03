/*
 * Supplies the contract view from a RiskAssessmentAddModule. get goes through provideInstance to
 * the static provideView, which RiskAssessmentAddComponentImpl also calls directly.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RiskAssessmentAddModule_ProvideViewFactory implements Factory<RiskAssessmentAddContract.View> {
  private RiskAssessmentAddModule module;

  public RiskAssessmentAddModule_ProvideViewFactory(RiskAssessmentAddModule module) {
    this.module = module;
  }

  @Override
  public RiskAssessmentAddContract.View get() {
    return provideInstance();
  }

  public static RiskAssessmentAddContract.View provideView(RiskAssessmentAddModule instance) {
    // Throws with the quoted message if the module returns null, since the view is declared
    // non-nullable.
    return Preconditions.checkNotNull(
        instance.provideView(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public RiskAssessmentAddContract.View provideInstance() {
    return provideView(module);
  }
}
