/*
 * Pairs the examination package list screen's view callbacks with its presenter type: the
 * presenter pushes filter types, package pages, empty and error states and load-more outcomes
 * through View, while Presenter adds nothing beyond BasePresenter.
 */
package com.garlevel.app.healthmanage.examination.list.pkg;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;

import java.util.List;

public interface ExaminationPackageContract {

    interface View extends LoadingView {

        /**
         * 显示错误信息
         * @param msg 错误信息
         */
        void showError(String msg);

        void showFilters(List<ExamFilter> filters);

        /**
         * needReset true replaces the shown list; false appends the page after what is already
         * shown.
         */
        void showPackages(List<ExaminationPackage> packages, boolean needReset);

        void loadMoreFailed();

        void updateFilterNames(List<String> filterNames);

        void showEmpty();

        void loadMoreComplete();

        void loadMoreEnd();

        void updateFilterSelection();

    }


    interface Presenter extends BasePresenter {
    }
}
