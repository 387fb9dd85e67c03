package com.garlevel.app.healthmanage.archives.questionnaire;

import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;

import java.util.List;

/**
 * The questionnaires the user has filled in, latest first; each opens its result page.
 */
public interface QuestionnaireRecordContract {

    interface QuestionnaireRecordView {
        void showEmpty();

        void showRecords(List<QuestionnaireRecord> records);

        void setLoadingIndicator(boolean active);
    }

    interface Presenter {
        void loadRecords();

        void subscribe();

        void unsubscribe();
    }
}
