/*
 * Hands the evaluation record component the view it was constructed with, returned as is, null
 * included.
 */
package com.garlevel.app.healthmanage.evaluationrecord;

import dagger.Module;
import dagger.Provides;

@Module
public class EvaluationRecordModule {
    private final EvaluationRecordContract.EvaluationRecordView view;

    public EvaluationRecordModule(EvaluationRecordContract.EvaluationRecordView view) {
        this.view = view;
    }

    @Provides
    EvaluationRecordContract.EvaluationRecordView provideView() {
        return view;
    }
}
