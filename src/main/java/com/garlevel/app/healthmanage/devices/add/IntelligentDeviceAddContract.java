/*
 * Defines what the device-add screen and its presenter exchange. The view shows loading and one of
 * three lookup outcomes, and the presenter adds nothing to BasePresenter.
 */
package com.garlevel.app.healthmanage.devices.add;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;

public interface IntelligentDeviceAddContract {

    interface View2 extends LoadingView {
        void showDeviceDetail(IntelligentDevice device);

        void showIdentifyFailed();

        void showAlreadyBound();
    }

    interface Presenter extends BasePresenter {

    }

}
