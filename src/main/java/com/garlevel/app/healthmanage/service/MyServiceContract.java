/*
 * Pairs the presenter and view interfaces for the services list; the view adds layout switching
 * and navigation calls to LoadingView.
 */
package com.garlevel.app.healthmanage.service;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.MyService;
import com.garlevel.app.healthmanage.bean.ReservationPackage;

import java.util.ArrayList;
import java.util.List;

public class MyServiceContract {
    interface MyServiceContractPresenter extends BasePresenter {

    }

    interface MyServiceContractView extends LoadingView {
        void showEmptyState();

        void openReservationPackage(int userModuleId);

        void openReservationStore(int packageId, int userModuleId);

        /**
         * Receives the fetched list as it arrived, which may be null, empty, or hold two or more
         * packages.
         */
        void openReservationPackages(int userModuleId, ArrayList<ReservationPackage> reservationPackages);

        void showError(String message);

        void showServices(List<MyService> services);

        @Override
        void setLoadingIndicator(boolean loading);

    }
}
