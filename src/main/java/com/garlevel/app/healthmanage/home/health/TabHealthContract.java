/*
 * Declares, as one nested interface, every call a health-tab screen must answer: showing or hiding
 * its weather, level, company and plan blocks, the gold figure, sign tiles, dialogs, toasts and
 * refresh signals.
 */
package com.garlevel.app.healthmanage.home.health;

import com.garlevel.app.healthmanage.bean.HomeLevel;
import com.garlevel.app.healthmanage.bean.HomePlanChild;
import com.garlevel.app.healthmanage.bean.TabHealthSign;
import com.garlevel.app.healthmanage.bean.TabHealthSignConfig;
import com.garlevel.app.healthmanage.bean.WeatherInfo;

import java.util.List;

/**
 * The health tab: weather with its tips, level, gold, vital-sign tiles and the plan of the week.
 */
public interface TabHealthContract {

    interface HealthView {
        void hideWeather();

        void showWeather(WeatherInfo weatherInfo);

        void showLevel(HomeLevel level);

        void hideLevel();

        void showGold(String gold);

        /**
         * Takes the gold amount before and after a change as two ints, unlike showGold, which
         * takes a ready string.
         */
        void animateGold(int before, int after);

        void showSignList(List<TabHealthSign> tabHealthSigns);

        void showSignDialog(TabHealthSignConfig signRequest);

        void showPlan(HomePlanChild homePlanChild);

        void showPlanNotStarted(HomePlanChild homePlanChild);

        void showNewPlan(HomePlanChild previousPlan);

        void showPlanCompleted(HomePlanChild previousPlan);

        void clearPlan();

        /**
         * A single call both opens and closes the plan-generation dialog, chosen by the flag.
         */
        void showGeneratePlanDialog(boolean show);

        void onTaskFinished(int position);

        void markWeekFinished();

        void notifyPlanRefresh();

        void showCompany(String name);

        void hideCompany();

        void bindPedometerService();

        void onRefreshComplete();

        void showToast(String t);
    }
}
