package com.garlevel.app.welfare.gold;

import com.melritix.app.health.base.base.BasePresenter;
import com.garlevel.app.welfare.bean.UserCoinDetailListBean;

import java.util.List;

public interface GoldCoinContract {

    interface GoldCoinView {

        void showGoldCoins(int coins);

        /** A page of records, appended to those shown. */
        void addRecords(List<UserCoinDetailListBean> records);

        void setLoadMoreEnabled(boolean enable);

        /** The first page is empty. */
        void showEmpty();

        /** The first page failed. */
        void showError();

        void loadMoreFail();

        void loadMoreComplete();
    }

    interface GoldCoinPresenter extends BasePresenter {
    }
}
