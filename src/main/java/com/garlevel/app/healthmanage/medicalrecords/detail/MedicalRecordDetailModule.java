/*
 * Holds the detail view given at construction and returns that same instance, which never changes,
 * as the presenter's view.
 */
package com.garlevel.app.healthmanage.medicalrecords.detail;

import dagger.Module;
import dagger.Provides;

/** Supplies the record detail as the presenter's view. */
@Module
public class MedicalRecordDetailModule {

    private final MedicalRecordDetailContract.MedicalRecordDetailView view;

    public MedicalRecordDetailModule(MedicalRecordDetailContract.MedicalRecordDetailView view) {
        this.view = view;
    }

    @Provides
    MedicalRecordDetailContract.MedicalRecordDetailView provideView() {
        return view;
    }
}
