package com.garlevel.app.healthmanage.questionnaire;

import com.garlevel.app.healthmanage.archives.questionnaire.QuestionnaireRecordContract.QuestionnaireRecordView;

/**
 * The older records screen's view is the records view of archives.questionnaire, whose presenter
 * loads the records for it.
 */
public interface QuestionnaireRecordContract {

    interface DataView extends QuestionnaireRecordView {
    }
}
