/*
 * Holds the view and module id given by the activity and exposes them as Dagger bindings; the
 * component reads both when constructing the presenter.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import dagger.Module;
import dagger.Provides;

@Module
public class RiskAssessmentModule {

    private RiskAssessmentContract.View2 view;
    private int moduleId;

    public RiskAssessmentModule(RiskAssessmentContract.View2 view, int moduleId) {
        this.view = view;
        this.moduleId = moduleId;
    }

    @Provides
    RiskAssessmentContract.View2 provideView() {
        return view;
    }

    @Provides
    int provideModuleId() {
        return moduleId;
    }
}
