package com.garlevel.app.healthmanage.evaluationrecord;

import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.archives.evaluation.EvaluationReportPresenter;

/**
 * The evaluation records of archives.evaluation, loaded for the older records screen.
 */
public class EvaluationRecordPresenter extends EvaluationReportPresenter {

    public EvaluationRecordPresenter(EvaluationRecordContract.EvaluationRecordView view, HealthManageRepository repository) {
        super(view, repository);
    }

    public void loadData() {
        loadRecords();
    }
}
