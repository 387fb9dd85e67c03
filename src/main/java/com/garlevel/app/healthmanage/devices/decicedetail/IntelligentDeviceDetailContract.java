/*
 * Defines what the device-detail screen and its presenter exchange. The view shows loading, takes
 * the bind-step flag, reports the bound device and shows messages. The presenter adds nothing to
 * BasePresenter.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;

public interface IntelligentDeviceDetailContract {

    interface View2 extends LoadingView {
        void setBindEnabled(boolean enabled);

        void onDeviceBound(IntelligentDevice device);

        void showMessage(String content);
    }

    interface Presenter extends BasePresenter {

    }


}
