package com.garlevel.app.healthmanage.archives.evaluation;

import com.garlevel.app.healthmanage.bean.EvaluationRecord;

import java.util.List;

/**
 * The evaluation reports made for the user, latest first; each opens its report page.
 */
public interface EvaluationReportContract {

    interface EvaluationReportView {
        void showEmpty();

        void showRecords(List<EvaluationRecord> records);

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        void loadRecords();

        void subscribe();

        void unsubscribe();
    }
}
