/*
 * Holds the records view that its activity passes in and provides it to the Dagger graph, so the
 * presenter can be built with it.
 */
package com.garlevel.app.healthmanage.questionnaire;

import dagger.Module;
import dagger.Provides;

@Module
public class QuestionnaireRecordModule {
    private final QuestionnaireRecordContract.DataView view;

    public QuestionnaireRecordModule(QuestionnaireRecordContract.DataView view) {
        this.view = view;
    }

    @Provides
    QuestionnaireRecordContract.DataView provideView() {
        return view;
    }
}
