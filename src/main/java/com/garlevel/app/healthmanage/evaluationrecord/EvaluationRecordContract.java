package com.garlevel.app.healthmanage.evaluationrecord;

import com.garlevel.app.healthmanage.archives.evaluation.EvaluationReportContract.EvaluationReportView;

/**
 * The older evaluation records screen's view is the report view of archives.evaluation, whose
 * presenter loads the records for it.
 */
public interface EvaluationRecordContract {

    interface EvaluationRecordView extends EvaluationReportView {
    }
}
