/*
 * Pairs the text-edit screen's view, which extends LoadingView and receives suggestion strings,
 * with a presenter that has lifecycle hooks.
 */
package com.melritix.ocrcamera.activity.edit;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;

import java.util.List;

public interface EditContract {

    interface View2 extends LoadingView {

        /**
         * 显示建议列表
         */
        void showSuggestions(List<String> list);
    }

    interface Presenter extends BasePresenter {

    }
}
