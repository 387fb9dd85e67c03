package com.garlevel.app.healthmanage.plan.daily.fragment;

import com.garlevel.app.healthmanage.bean.HealthPlanDetail;

import java.util.List;

/**
 * The tasks of one day of the plan; today's can be done.
 */
public interface HealthPlanDetailContract {

    interface View {
        void showContent();

        void showPlans(List<HealthPlanDetail> healthPlanDetails);

        void showFooter(String msg);

        void showError(String msg);

        void onTaskCompleted(int position);

        void onTaskFinished(long taskId);

        void updateCurrentSeconds(int currentSeconds);

        void setLoadingIndicator(boolean active);
    }
}
