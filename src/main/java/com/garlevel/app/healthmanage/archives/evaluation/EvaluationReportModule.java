/*
 * Hands the evaluation report view given at construction to Dagger, so the presenter gets the
 * screen it reports to.
 */
package com.garlevel.app.healthmanage.archives.evaluation;

import dagger.Module;
import dagger.Provides;

@Module
public class EvaluationReportModule {
    private EvaluationReportContract.EvaluationReportView view;

    public EvaluationReportModule(EvaluationReportContract.EvaluationReportView view) {
        this.view = view;
    }

    @Provides
    EvaluationReportContract.EvaluationReportView provideView() {
        return view;
    }
}
