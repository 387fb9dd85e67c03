/*
 * Pairs the view and presenter interfaces of the reservation records screen. The presenter
 * refreshes or loads the next page, and the view shows the empty, list, error and load-more
 * states.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.ReservationRecord;

import java.util.ArrayList;

/**
 * 名称：预约记录相关
 */

public class ReservationContract  {
    interface ReservationView extends LoadingView {
        void showEmpty();
        /**
         * isLoadMore true means the records are appended. False means they replace the list.
         */
        void showRecords(ArrayList<ReservationRecord> records, boolean isLoadMore);
        void showError();
        void onLoadMoreComplete();
        void onLoadMoreFailed();
        void onLoadMoreEnd();
    }

    interface ReservationPresenter extends BasePresenter {
        void refresh();
        /**
         * loadMore false is a first-page load, which shows the loading indicator.
         */
        void loadData(boolean loadMore);
    }
}
