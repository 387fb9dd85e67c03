package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail;

import java.util.List;

/**
 * The older package tab: packages near a place, filtered by sex and by group, paged.
 */
public interface ExaminationPackageContract {

    interface ExaminationPackageView {
        void dismissFilters();

        void setLocation(BaseLocation location);

        void showError(String errorMessage);

        void showPackages(List<ExaminationPackageListDetail> list, boolean replace);

        void setLoadMoreEnabled(boolean enabled);

        void showLoadMoreError();

        void showLoading();

        void showLoadMoreComplete();

        void showLoadMoreEnd();
    }
}
