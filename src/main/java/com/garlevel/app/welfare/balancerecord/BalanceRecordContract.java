/*
 * Pairs the callbacks that the balance presenter makes on its view with the presenter type. The
 * view also inherits LoadingView, whose setLoadingIndicator the presenter calls around first-page
 * loads.
 */
package com.garlevel.app.welfare.balancerecord;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.melritix.health.api.modules.welfare.MyFortuneRecord;

import java.util.List;

public interface BalanceRecordContract {

    interface BalanceRecordView extends LoadingView {

        void onLoadMoreFailed();

        void showError(String message);

        void showRecords(List<MyFortuneRecord> myFortuneRecordList);

        void showLoadMoreResult(boolean hasMore);

        void showEmpty();
    }

    interface BalanceRecordPresenter extends BasePresenter {
    }
}
