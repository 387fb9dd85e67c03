/*
 * Groups the screen's view and presenter interfaces: the view adds record display and toast
 * messages to loading-indicator support, while the presenter adds nothing to BasePresenter.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

public class RiskAssessmentContract {

    interface View2 extends LoadingView {
        void showDetail(ServiceDetail data);
        void showToast(String message);
    }

    interface Presenter extends BasePresenter {

    }
}
