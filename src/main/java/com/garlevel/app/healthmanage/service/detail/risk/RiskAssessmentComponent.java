/*
 * Declares the Dagger component that injects the risk assessment detail activity, taking
 * dependencies from the health-manage component and bindings from the screen's module.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import com.garlevel.app.common.di.scope.ActivityScope;

import com.garlevel.app.healthmanage.HealthManageComponent;

import dagger.Component;

@ActivityScope
@Component(dependencies = HealthManageComponent.class, modules = RiskAssessmentModule.class)
public interface RiskAssessmentComponent {
    void inject(RiskAssessmentDetailActivity activity);
}
