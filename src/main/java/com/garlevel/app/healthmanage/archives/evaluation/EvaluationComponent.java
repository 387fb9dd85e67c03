/*
 * Dagger component that fills an EvaluationReportActivity from the health module and the module
 * carrying its view.
 */
package com.garlevel.app.healthmanage.archives.evaluation;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {HealthManageModule.class, EvaluationReportModule.class})
public interface EvaluationComponent {
    void inject(EvaluationReportActivity activity);
}
