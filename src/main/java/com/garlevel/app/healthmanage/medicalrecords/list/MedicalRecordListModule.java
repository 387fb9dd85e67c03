/*
 * Dagger module that keeps the record-list screen given at construction and returns that same
 * instance whenever the presenter asks for its view.
 */
package com.garlevel.app.healthmanage.medicalrecords.list;

import dagger.Module;
import dagger.Provides;

/** Supplies the record list as the presenter's view. */
@Module
public class MedicalRecordListModule {

    private final MedicalRecordListContract.MedicalRecordListView view;

    public MedicalRecordListModule(MedicalRecordListContract.MedicalRecordListView view) {
        this.view = view;
    }

    @Provides
    MedicalRecordListContract.MedicalRecordListView provideView() {
        return view;
    }
}
