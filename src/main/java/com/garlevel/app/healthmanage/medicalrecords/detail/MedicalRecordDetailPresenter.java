/*
 * Loads one record by id through the records repository and maps the outcome onto the view. The
 * view gets the record, an empty state on an ApiException, or a network error on the other error
 * path. Each load is kept in a CompositeSubscription that unsubscribe clears.
 */
package com.garlevel.app.healthmanage.medicalrecords.detail;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.bean.MedicalRecord;
import com.garlevel.app.healthmanage.medicalrecords.data.source.RecordsRepository;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads one record from the server; a record the server does not have shows the empty state.
 */
public class MedicalRecordDetailPresenter {

    private final MedicalRecordDetailContract.MedicalRecordDetailView view;
    private final RecordsRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public MedicalRecordDetailPresenter(MedicalRecordDetailContract.MedicalRecordDetailView view, RecordsRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadMedicalRecord(long id) {
        view.setLoadingIndicator(true);
        // Kept so that unsubscribe can stop a load whose screen is gone.
        subscriptions.add(repository.getRecord(id).subscribe(new RxSubscriber<MedicalRecord>() {
            @Override
            protected void _onNext(MedicalRecord record) {
                view.setLoadingIndicator(false);
                view.showMedicalRecord(record);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showEmptyRecord();
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.onNetworkError();
            }
        }));
    }

    public void subscribe() {
    }

    public void unsubscribe() {
        // clear unsubscribes what is held but leaves the container usable, so a later load still
        // works.
        subscriptions.clear();
    }
}
