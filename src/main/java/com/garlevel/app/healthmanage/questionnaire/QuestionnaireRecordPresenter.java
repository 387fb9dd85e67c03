package com.garlevel.app.healthmanage.questionnaire;

import com.garlevel.app.healthmanage.HealthManageRepository;

/**
 * The questionnaire records of archives.questionnaire, loaded for the older records screen.
 */
public class QuestionnaireRecordPresenter
        extends com.garlevel.app.healthmanage.archives.questionnaire.QuestionnaireRecordPresenter {

    public QuestionnaireRecordPresenter(QuestionnaireRecordContract.DataView view, HealthManageRepository repository) {
        super(view, repository);
    }
}
