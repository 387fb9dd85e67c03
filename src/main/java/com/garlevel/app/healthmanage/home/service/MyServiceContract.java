package com.garlevel.app.healthmanage.home.service;

import com.garlevel.app.healthmanage.bean.ServiceBean;

import java.util.List;

// Written from its caller, the older MyServiceActivity of this package.
/**
 * The older my-service screen: the user's service orders, added by a card code.
 */
public class MyServiceContract {

    interface MyServiceView {
        void showEmpty();

        void showToast(String message);

        void setLoadingIndicator(boolean isActive);

        void showServiceList(List<ServiceBean> dataList);
    }
}
