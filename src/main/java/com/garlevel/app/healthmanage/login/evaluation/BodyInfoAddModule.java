/*
 * Supplies the view interface to the presenter, returning the instance given at construction,
 * which is the activity itself in onCreate.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import dagger.Module;
import dagger.Provides;

@Module
public class BodyInfoAddModule {

    private EvaluationContracts.View2 view;

    public BodyInfoAddModule(EvaluationContracts.View2 view) {
        this.view = view;
    }

    @Provides
    EvaluationContracts.View2 provideView() {
        return view;
    }
}
