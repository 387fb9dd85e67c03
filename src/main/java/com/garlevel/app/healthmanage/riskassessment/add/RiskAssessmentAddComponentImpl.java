/*
 * Builds RiskAssessmentAddPresenter for the add activity from two inputs. The view comes from
 * RiskAssessmentAddModule and the repository from HealthManageComponent. Both must be set on the
 * Builder before build. Each inject call creates a fresh presenter and assigns it through
 * RiskAssessmentAddActivityMembersInjector, and nothing is cached between calls.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class RiskAssessmentAddComponentImpl implements RiskAssessmentAddComponent {
  private final RiskAssessmentAddModule riskAssessmentAddModule;

  private final HealthManageComponent healthManageComponent;

  private RiskAssessmentAddComponentImpl(RiskAssessmentAddModule riskAssessmentAddModuleParam, HealthManageComponent healthManageComponentParam) {
    this.riskAssessmentAddModule = riskAssessmentAddModuleParam;
    this.healthManageComponent = healthManageComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private RiskAssessmentAddActivity injectRiskAssessmentAddActivity(RiskAssessmentAddActivity instance) {
    RiskAssessmentAddActivityMembersInjector.injectPresenter(instance, riskAssessmentAddPresenter());
    return instance;
  }

  private RiskAssessmentAddPresenter riskAssessmentAddPresenter() {
    // Fails with the quoted message if the parent component hands back a null repository, rather
    // than building a presenter without one.
    return new RiskAssessmentAddPresenter(RiskAssessmentAddModule_ProvideViewFactory.provideView(riskAssessmentAddModule), Preconditions.checkNotNull(healthManageComponent.getRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(RiskAssessmentAddActivity activity) {
    injectRiskAssessmentAddActivity(activity);
  }

  public static final class Builder {
    private RiskAssessmentAddModule riskAssessmentAddModule;

    private HealthManageComponent healthManageComponent;

    private Builder() {
    }

    public Builder riskAssessmentAddModule(RiskAssessmentAddModule riskAssessmentAddModule) {
      // Null is rejected when the value is set, so a missing argument fails at the call site
      // rather than later.
      this.riskAssessmentAddModule = Preconditions.checkNotNull(riskAssessmentAddModule);
      return this;
    }

    public Builder healthManageComponent(HealthManageComponent healthManageComponent) {
      this.healthManageComponent = Preconditions.checkNotNull(healthManageComponent);
      return this;
    }

    public RiskAssessmentAddComponent build() {
      // build throws if either setter was never called, so a component cannot exist without both
      // its module and its parent component.
      Preconditions.checkBuilderRequirement(riskAssessmentAddModule, RiskAssessmentAddModule.class);
      Preconditions.checkBuilderRequirement(healthManageComponent, HealthManageComponent.class);
      return new RiskAssessmentAddComponentImpl(riskAssessmentAddModule, healthManageComponent);
    }
  }
}
