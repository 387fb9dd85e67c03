/*
 * Groups the interfaces for the package screen. The view extends the loading view with error,
 * empty and list results, and the presenter adds nothing to the base presenter.
 */
package com.garlevel.app.healthmanage.service.reservation;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ReservationPackage;

import java.util.ArrayList;

public class ReservationPackageContract {

    interface View extends LoadingView {
        void showError(String msg);

        void showEmpty();

        void showPackages(ArrayList<ReservationPackage> packages);

    }

    interface Presenter extends BasePresenter {
    }

}
