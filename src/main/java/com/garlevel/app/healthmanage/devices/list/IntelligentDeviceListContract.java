/*
 * Pairs the device list presenter with the view callbacks it drives: the full list, error text,
 * the empty state and removal by row index. The presenter interface adds nothing beyond
 * BasePresenter.
 */
package com.garlevel.app.healthmanage.devices.list;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;

import java.util.List;

/**
 * IntelligentDeviceList 契约
 */
public interface IntelligentDeviceListContract {

    interface DeviceListPresenter extends BasePresenter {

    }

    interface DeviceListView extends LoadingView {

        void showDevices(List<IntelligentDevice> deviceItems);

        void showError(String error);

        void showEmpty();

        void removeItem(int position);

        @Override
        void setLoadingIndicator(boolean active);
    }
}
