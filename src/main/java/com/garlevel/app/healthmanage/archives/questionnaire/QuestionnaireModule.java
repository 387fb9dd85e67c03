/*
 * Hands the questionnaire record view given at construction to Dagger; provideView returns that
 * same instance on every call, not a new one.
 */
package com.garlevel.app.healthmanage.archives.questionnaire;

import dagger.Module;
import dagger.Provides;

@Module
public class QuestionnaireModule {
    private QuestionnaireRecordContract.QuestionnaireRecordView view;

    public QuestionnaireModule(QuestionnaireRecordContract.QuestionnaireRecordView view) {
        this.view = view;
    }

    @Provides
    QuestionnaireRecordContract.QuestionnaireRecordView provideView() {
        return view;
    }
}
