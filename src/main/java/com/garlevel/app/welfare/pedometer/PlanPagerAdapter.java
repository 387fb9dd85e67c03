package com.garlevel.app.welfare.pedometer;

import com.melritix.app.health.base.base.LoadingView;
import com.melritix.health.api.modules.pedometer.DailySportInfo;

/**
 * Contract of the pedometer screen and its presenter.
 */
public interface PlanPagerAdapter {

    interface View extends LoadingView {

        /** Yesterday's reward state from the server. */
        void showDailySportInfo(DailySportInfo sportInfo);

        /** The reward was granted; rewardJb is the amount of gold coins. */
        void showRewardReceived(String rewardJb);

        void onReceiveRewardFailed(String rewardJb);

        void setExchangeEnabled(boolean enabled);
    }
}
