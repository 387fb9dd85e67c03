/*
 * Writes the presenter straight into the fragment's package-private field, which requires this
 * class to be in the fragment's package.
 */
package com.garlevel.app.ui.medicalexamination;

public final class MedicalExaminationFragmentMembersInjector implements dagger.MembersInjector<MedicalExaminationFragment> {
    public static void injectPresenter(MedicalExaminationFragment medicalExaminationFragment, MedicalExaminationPresenter medicalExaminationPresenter) {
        medicalExaminationFragment.presenter = medicalExaminationPresenter;
    }

    // Injection goes through injectPresenter, called by the component.
    @Override
    public void injectMembers(MedicalExaminationFragment instance) {
    }
}
