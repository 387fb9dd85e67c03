/*
 * Pairs the article detail screen with its presenter: the view, on top of LoadingView, shows a
 * loaded article or an error.
 */
package com.garlevel.app.ui.information;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.ui.information.bean.InformationBean;

public interface InformationContract {
    interface View2 extends LoadingView {
        void showInformation(InformationBean informationBean);

        void showError();
    }

    interface Presenter extends BasePresenter {
    }
}
