/*
 * Contract between the plan-history screen and its presenter. The view covers the loading, list,
 * error and load-more states; the presenter covers start, paging and lifecycle calls.
 */
package com.garlevel.app.healthmanage.plan.history;

import com.garlevel.app.healthmanage.bean.HealthPlanHistoryBean;

import java.util.List;

/**
 * The history of carried-out health plans, paged.
 */
public interface HealthPlanHistoryContract {

    interface HealthPlanHistoryView {
        void showLoadingState();

        void showHistory(List<HealthPlanHistoryBean> list);

        void setLoadMoreEnabled(boolean enabled);

        void showErrorState();

        void showLoadMoreFailed();

        void showLoadMoreComplete();
    }

    interface HealthPlanHistoryPresenter {
        void start();

        /**
         * false loads page 1 again; true asks for the page after the last one loaded.
         */
        void loadHistory(boolean loadMore);

        void subscribe();

        void unsubscribe();
    }
}
