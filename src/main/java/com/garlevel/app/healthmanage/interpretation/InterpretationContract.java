/*
 * Pairs the view and presenter roles of the interpretation list screen. Besides the loading
 * indicator from LoadingView, the view receives scores, pages of records, empty and error states,
 * and the end of a refresh or load-more; the presenter adds nothing to BasePresenter.
 */
package com.garlevel.app.healthmanage.interpretation;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.EvaluationScore;
import com.garlevel.app.healthmanage.bean.InterpretationRecord;

import java.util.List;

public class InterpretationContract {
    interface View extends LoadingView {
        void showError(String errorMessage);

        void showScores(List<EvaluationScore> scores);

        void showRecords(boolean append, List<InterpretationRecord> records);

        boolean isActive();

        void showEmpty();

        void onEvaluateSuccess(String message);

        void finishLoadMore();

        void loadMoreEnd();

        void finishRefresh();
    }

    interface Presenter extends BasePresenter {
    }
}
