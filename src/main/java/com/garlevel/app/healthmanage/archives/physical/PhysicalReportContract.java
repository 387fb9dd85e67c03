/*
 * Pairs the screen's view callbacks with its presenter type. View2 extends LoadingView with error,
 * list, empty and mark-read callbacks, and Presenter adds nothing to BasePresenter.
 */
package com.garlevel.app.healthmanage.archives.physical;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.PhysicalReport;

import java.util.List;

/**
 * 描述 : 基于MVP思想的契约类
 */
public class PhysicalReportContract {
    interface View2 extends LoadingView {

        void showError(String message);

        void showReports(List<PhysicalReport> reports);

        void showEmpty();

        /**
         * position is the row index that was passed to the presenter's markReportRead.
         */
        void markReportRead(int position);
    }

    interface Presenter extends BasePresenter {

    }

}
