package com.garlevel.app.healthmanage.plan.daily;

import com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus;

/**
 * The plan of the week: its days with their state, a page of tasks per day, the weeks before and
 * after.
 */
public interface HealthPlanContract {

    interface HealthPlanView {
        void showContent();

        void showTitle(String title);

        void showWeekStatus(HealthPlanWeekStatus status);

        void onTaskFinished(long time);

        void refreshPlan();

        void setLoadingIndicator(boolean active);
    }
}
