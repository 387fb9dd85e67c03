/*
 * Pairs the store screen's View callbacks with its presenter type; the presenter adds nothing
 * beyond BasePresenter.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.healthmanage.bean.AvailableStore;

import java.util.List;

public class AvailableStoreContract {

    interface View extends LoadingView {

        void showEmpty();

        void showToast(String error);

        void showCityList(List<CommonCity> list);

        /**
         * isRefresh is true when the rows should be replaced rather than appended; the presenter
         * passes true for page one.
         */
        void showStores(List<AvailableStore> stores, boolean isRefresh);

        /**
         * Called for any failed store load, whether it is the first page or a later one.
         */
        void showLoadMoreFailed();

        void showLoadMoreComplete();

        void showLoadMoreEnd();

        @Override
        void setLoadingIndicator(boolean isShow);
    }

    interface Presenter extends BasePresenter {

    }
}
