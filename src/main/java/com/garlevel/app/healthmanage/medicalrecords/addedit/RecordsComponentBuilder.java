/*
 * Builds the object that fills the record editor's presenter field. The Builder needs both the
 * presenter module and the records repository component before build. Each inject then makes a new
 * RecordsPresenter from the module's record id and view and the shared repository.
 */
package com.garlevel.app.healthmanage.medicalrecords.addedit;

import com.garlevel.app.healthmanage.medicalrecords.data.di.RecordsRepositoryComponent;

import dagger.internal.Preconditions;

/**
 * Injects the record editor: a new presenter per inject, with the editor and the record's id from
 * the module and the repository of the records component.
 */
public final class RecordsComponentBuilder {

    private final RecordsPresenterModule module;
    private final RecordsRepositoryComponent repositoryComponent;

    private RecordsComponentBuilder(Builder builder) {
        this.module = builder.module;
        this.repositoryComponent = builder.repositoryComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Overwrites the activity's presenter field on every call.
     */
    public void inject(MedicalRecordsAddEditActivity activity) {
        activity.presenter = new RecordsPresenter(module.provideRecordId(),
                Preconditions.checkNotNull(module.provideView(),
                        "Cannot return null from a non-@Nullable @Provides method"),
                repositoryComponent.getRecordsRepository());
    }

    public static final class Builder {
        private RecordsPresenterModule module;
        private RecordsRepositoryComponent repositoryComponent;

        private Builder() {
        }

        /**
         * Null is refused here, at once, rather than at build time.
         */
        public Builder recordsPresenterModule(RecordsPresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder recordsRepositoryComponent(RecordsRepositoryComponent component) {
            this.repositoryComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Fails when either part was not given, so inject never meets a null module or component.
         */
        public RecordsComponentBuilder build() {
            Preconditions.checkBuilderRequirement(module, RecordsPresenterModule.class);
            Preconditions.checkBuilderRequirement(repositoryComponent, RecordsRepositoryComponent.class);
            return new RecordsComponentBuilder(this);
        }
    }
}
