/*
 * An activity-scoped injection graph that joins the view from RiskAssessmentAddModule with the
 * repository exposed by HealthManageComponent in order to fill the add activity's fields.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import com.garlevel.app.common.di.scope.ActivityScope;
import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.Component;

@ActivityScope
@Component(modules = RiskAssessmentAddModule.class, dependencies = HealthManageComponent.class)
public interface RiskAssessmentAddComponent {

    void inject(RiskAssessmentAddActivity riskAssessmentAddActivity);
}
