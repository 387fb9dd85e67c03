/*
 * Wraps the module's provideView as a Dagger factory. The instance get path and the static helper
 * used by the component both end in the same null check, so a null view throws at injection time.
 */
package com.garlevel.app.ui.medicalexamination;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicalExaminationModuleProvideViewFactory implements Factory<MedicalExaminationContract.View2> {
    private MedicalExaminationModule module;

    public MedicalExaminationModuleProvideViewFactory(MedicalExaminationModule module) {
        this.module = module;
    }

    public static MedicalExaminationContract.View2 getProvidedView(MedicalExaminationModule medicalExaminationModule) {
        return Preconditions.checkNotNull(medicalExaminationModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public MedicalExaminationContract.View2 provideView() {
        return getProvidedView(this.module);
    }

    @Override
    public MedicalExaminationContract.View2 get() {
        return provideView();
    }
}
