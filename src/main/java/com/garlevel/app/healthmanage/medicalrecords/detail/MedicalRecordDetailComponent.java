/*
 * Builds the object that fills the record detail activity's presenter field. The Builder takes the
 * detail module and the records repository component, and build refuses to finish without either.
 * Each inject then makes a new MedicalRecordDetailPresenter from the module's view and the shared
 * repository.
 */
package com.garlevel.app.healthmanage.medicalrecords.detail;

import com.garlevel.app.healthmanage.medicalrecords.data.di.RecordsRepositoryComponent;

import dagger.internal.Preconditions;

/**
 * Injects the record detail: a new presenter per inject, with the detail from its module and the
 * repository of the records component.
 */
public final class MedicalRecordDetailComponent {

    private final MedicalRecordDetailModule module;
    private final RecordsRepositoryComponent recordsComponent;

    private MedicalRecordDetailComponent(Builder builder) {
        this.module = builder.module;
        this.recordsComponent = builder.recordsComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Overwrites the activity's presenter on every call, so a second inject replaces the first
     * presenter.
     */
    public void inject(MedicalRecordDetailActivity activity) {
        activity.presenter = new MedicalRecordDetailPresenter(
                Preconditions.checkNotNull(module.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                recordsComponent.getRecordsRepository());
    }

    public static final class Builder {
        private MedicalRecordDetailModule module;
        private RecordsRepositoryComponent recordsComponent;

        private Builder() {
        }

        /**
         * Null is refused here, at once, rather than at build time.
         */
        public Builder medicalRecordDetailModule(MedicalRecordDetailModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder recordsComponent(RecordsRepositoryComponent component) {
            this.recordsComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Fails when a part is missing, so inject never reads a null field.
         */
        public MedicalRecordDetailComponent build() {
            Preconditions.checkBuilderRequirement(module, MedicalRecordDetailModule.class);
            Preconditions.checkBuilderRequirement(recordsComponent, RecordsRepositoryComponent.class);
            return new MedicalRecordDetailComponent(this);
        }
    }
}
