package com.garlevel.app.healthmanage.medicalrecords.list;

import com.garlevel.app.healthmanage.bean.ReportResponseBean;

import java.util.List;

/**
 * The user's medical records: those waiting on the phone first, then the server's, paged.
 */
public interface MedicalRecordListContract {

    interface MedicalRecordListView {
        void showRecords(List<ReportResponseBean> records);

        void prependRecords(List<ReportResponseBean> records);

        void showEmptyState();

        void setLoadingIndicator(boolean active);

        boolean isActive();

        void onNetworkError();

        void onLoadMoreComplete();

        void onLoadMoreEnd();
    }
}
