/*
 * Dagger module that supplies the screen's view to the presenter; the view is fixed at
 * construction and returned unchanged on every request.
 */
package com.garlevel.app.ui.medicalexamination;

import dagger.Module;
import dagger.Provides;

@Module
public class MedicalExaminationModule {

    private MedicalExaminationContract.View2 view;

    public MedicalExaminationModule(MedicalExaminationContract.View2 view) {
        this.view = view;
    }

    @Provides
    MedicalExaminationContract.View2 provideView() {
        return view;
    }

}
