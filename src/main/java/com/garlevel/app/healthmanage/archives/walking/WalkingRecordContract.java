/*
 * The presenter's calls to its view for a paged list of kept walks and runs: loading, an error,
 * each page of records and the state of loading more.
 */
package com.garlevel.app.healthmanage.archives.walking;

import com.garlevel.app.healthmanage.bean.RunRecord;

import java.util.ArrayList;

/**
 * The user's kept walks and runs, latest first, paged.
 */
public interface WalkingRecordContract {

    interface WalkingRecordView {
        void showLoading();

        void showError(String message);

        /**
         * The presenter passes true only for the result of its first page, and false for every
         * later page.
         */
        void showRecords(ArrayList<RunRecord> records, boolean isRefresh);

        void showLoadMoreFail();

        void showLoadMoreEnd();

        void showLoadMoreComplete();
    }
}
