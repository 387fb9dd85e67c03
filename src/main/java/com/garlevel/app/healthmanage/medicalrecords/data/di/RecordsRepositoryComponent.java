/*
 * Holds the records repository passed in by classes of this package and hands the same instance to
 * every record screen's component that asks.
 */
package com.garlevel.app.healthmanage.medicalrecords.data.di;

import com.garlevel.app.healthmanage.medicalrecords.data.source.RecordsRepository;

/** Gives the record screens' components the medical-records repository. */
public final class RecordsRepositoryComponent {

    private final RecordsRepository repository;

    RecordsRepositoryComponent(RecordsRepository repository) {
        this.repository = repository;
    }

    public RecordsRepository getRecordsRepository() {
        return repository;
    }
}
