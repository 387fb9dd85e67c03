/*
 * Defines the contract between the mine screen and its presenter: a loading view that can also
 * toast and open URLs.
 */
package com.garlevel.app.ui.mine;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;

public interface MineContract {

    interface View2 extends LoadingView {
        void showToast(String msg);

        void openUrl(String url);
    }


    interface Presenter extends BasePresenter {

    }
}
