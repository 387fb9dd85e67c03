package com.garlevel.app.healthmanage.examination.list.instpackage;

import com.garlevel.app.healthmanage.bean.ExaminationOrganization;
import com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail;

import java.util.List;

/**
 * An institution's packages (the older hospital tab's package screen): the institution's header
 * and its packages.
 */
public interface InstPackageContract {

    interface InstPackageView {
        void showEmptyInfo();

        void showOrganization(ExaminationOrganization organization);

        void showError(String errorMsg);

        void showPackages(List<ExaminationPackageListDetail> packages);

        void showLoading();
    }

    interface Presenter {
        void loadPackages();

        void onPause();

        void onResume();
    }
}
