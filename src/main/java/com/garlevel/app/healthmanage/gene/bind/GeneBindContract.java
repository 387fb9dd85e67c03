/*
 * Contract between the bind screen and its presenter. The view handles loading, success, messages
 * and button state; the presenter adds nothing beyond BasePresenter.
 */
package com.garlevel.app.healthmanage.gene.bind;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;

public interface GeneBindContract {

    interface View2 extends LoadingView {

        void showBindSuccess(int userModuleId);

        void showMessage(String message);

        void setBindButtonEnabled(boolean enable);

    }

    interface Presenter extends BasePresenter {

    }

}
