/*
 * Dagger component that fills a QuestionnaireRecordActivity from the health module and the module
 * carrying its view.
 */
package com.garlevel.app.healthmanage.archives.questionnaire;

import com.garlevel.app.healthmanage.HealthManageModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {HealthManageModule.class, QuestionnaireModule.class})
public interface QuestionnaireComponent {
    void inject(QuestionnaireRecordActivity activity);
}
