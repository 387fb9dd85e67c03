/*
 * Pairs the package screen's presenter and view. Presenter adds nothing to BasePresenter, and
 * View2 extends LoadingView with the callbacks PackagePresenter uses for station info, page
 * results, empty and error states, and load-more status.
 */
package com.garlevel.app.healthmanage.examination.list.hospical.pkg;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ExaminationHospital;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;

import java.util.List;

public class PackageContract {
    interface Presenter extends BasePresenter {
    }

    interface View2 extends LoadingView {
        void hideContent();
        void showStation(ExaminationHospital hospital);
        void showPackages(List<ExaminationPackage> list, boolean append);

        void showEmpty();

        void showError();

        void showLoadMoreEnd();

        void showLoadMoreFail();

        void showLoadMoreComplete();
    }
}
