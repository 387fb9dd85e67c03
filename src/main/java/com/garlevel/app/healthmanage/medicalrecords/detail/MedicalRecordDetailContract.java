package com.garlevel.app.healthmanage.medicalrecords.detail;

import com.garlevel.app.healthmanage.bean.MedicalRecord;

/**
 * One medical record of the server with its pictures.
 */
public interface MedicalRecordDetailContract {

    interface MedicalRecordDetailView {
        void showMedicalRecord(MedicalRecord record);

        void showEmptyRecord();

        void onNetworkError();

        void setLoadingIndicator(boolean active);
    }
}
