/*
 * Pairs the view and presenter roles for the gene detail screen. The view receives either a loaded
 * detail or an error message, in addition to the loading indicator from its base interface. The
 * presenter adds nothing to its base.
 */
package com.garlevel.app.healthmanage.service.detail.gene;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

public class GeneDetailContract {

    interface GeneDetailViewContract extends LoadingView {

        void showServiceDetail(ServiceDetail serviceDetail);

        void showError(String message);
    }

    interface GeneDetailPresenterContract extends BasePresenter {
    }
}
