package com.garlevel.app.healthmanage.plan.healthplan;

import com.garlevel.app.healthmanage.bean.MyCurHealthPlanBean;

/**
 * The user's health plan (the current one, or one of the history by its id) with its parts.
 */
public interface MyHealthPlanContract {

    interface MyHealthPlanView {
        void setLoadingIndicator(boolean loading);

        void showHealthPlan(MyCurHealthPlanBean myCurHealthPlanBean);
    }

    interface MyHealthPlanPresenter {
        void start();

        void subscribe();

        void unsubscribe();
    }
}
