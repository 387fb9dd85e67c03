package com.garlevel.app.ui.medicalexamination;

public final class MedicalExaminationFragmentMembersInjector implements dagger.a<MedicalExaminationFragment> {
    public static void injectPresenter(MedicalExaminationFragment medicalExaminationFragment, MedicalExaminationPresenter medicalExaminationPresenter) {
        // Sets the package-visible field directly; no null check is made.
        medicalExaminationFragment.presenter = medicalExaminationPresenter;
    }
}
