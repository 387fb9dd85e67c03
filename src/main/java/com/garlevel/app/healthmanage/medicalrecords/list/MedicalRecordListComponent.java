/*
 * Builds the object that fills the record list activity's presenter field. Only the list module is
 * required. The repository comes from the RecordsComponent singleton, so every list presenter
 * shares the one created on first use.
 */
package com.garlevel.app.healthmanage.medicalrecords.list;

import com.garlevel.app.healthmanage.medicalrecords.data.di.RecordsComponent;

import dagger.internal.Preconditions;

/**
 * Injects the record list: a new presenter per inject, with the list from its module and the
 * app's medical-records repository.
 */
public final class MedicalRecordListComponent {

    private final MedicalRecordListModule module;

    private MedicalRecordListComponent(MedicalRecordListModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(MedicalRecordListActivity activity) {
        // Each call makes a new presenter and replaces the activity's field.
        activity.presenter = new MedicalRecordListPresenter(
                Preconditions.checkNotNull(module.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                RecordsComponent.getInstance().getComponent().getRecordsRepository());
    }

    public static final class Builder {
        private MedicalRecordListModule module;

        private Builder() {
        }

        public Builder medicalRecordListModule(MedicalRecordListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public MedicalRecordListComponent build() {
            // Fails when no module was given, so inject never reads a null module.
            Preconditions.checkBuilderRequirement(module, MedicalRecordListModule.class);
            return new MedicalRecordListComponent(module);
        }
    }
}
