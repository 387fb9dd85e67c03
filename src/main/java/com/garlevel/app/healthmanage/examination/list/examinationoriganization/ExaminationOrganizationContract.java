/*
 * Lists what the presenter asks of the hospital tab: redraw the type and sub-type filters, show or
 * hide the sub-filter row, show the institution list or an error, and set the load-more footer's
 * enabled, complete, ended and failed states.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization;

import com.garlevel.app.healthmanage.bean.BaseLocation;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;
import com.garlevel.app.healthmanage.bean.ExaminationOrganization;

import java.util.List;

/**
 * The older hospital tab: institutions near a place, filtered by institution type and sub type,
 * paged.
 */
public interface ExaminationOrganizationContract {

    interface ExaminationOrganizationView {
        void requestOrganizations(BaseLocation location);

        void showSelectedSubFilter(ExaminationFilterList.SubFilter subFilter);

        void showError(String msg);

        void showSubFilters(List<ExaminationFilterList.SubFilter> subFilters);

        /**
         * The presenter passes true for a first page, including the empty list it shows when
         * nothing is found, and false for a later page.
         */
        void showOrganizations(List<ExaminationOrganization> organizationList, boolean newData);

        /**
         * Turned off after an empty first page and back on after any page with results.
         */
        void setLoadMoreEnabled(boolean enabled);

        void loadMoreFailed();

        void showContent();

        void loadMoreComplete();

        void hideSubFilter();

        void refreshFilterAdapter();

        void refreshSubFilterAdapter();

        void loadMoreEnd();
    }
}
