package com.garlevel.app.healthmanage.medicalrecords.addedit;

import dagger.Module;
import dagger.Provides;

/** Supplies the record editor and the record's id (0 for a new one) to the presenter. */
@Module
public class RecordsPresenterModule {

    private final long recordId;
    private final RecordsContract.RecordsView view;

    public RecordsPresenterModule(long recordId, RecordsContract.RecordsView view) {
        this.recordId = recordId;
        this.view = view;
    }

    @Provides
    long provideRecordId() {
        return recordId;
    }

    @Provides
    RecordsContract.RecordsView provideView() {
        return view;
    }
}
