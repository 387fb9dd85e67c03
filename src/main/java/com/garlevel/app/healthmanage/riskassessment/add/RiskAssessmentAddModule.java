/*
 * Supplies the contract view to the injection graph, and the activity passes itself in as that
 * view.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import dagger.Module;
import dagger.Provides;

@Module
public class RiskAssessmentAddModule {

    private RiskAssessmentAddContract.View view;

    public RiskAssessmentAddModule(RiskAssessmentAddContract.View view) {
        this.view = view;
    }

    @Provides
    RiskAssessmentAddContract.View provideView() {
        // The same instance is returned every time, namely the view given to the constructor.
        return view;
    }
}
