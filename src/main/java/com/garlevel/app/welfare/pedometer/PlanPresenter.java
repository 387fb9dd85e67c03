/*
 * Handles the pedometer's daily reward through ApiManager. requestDailySportInfo fetches the
 * reward info for yesterday's step count and keeps it, and receiveReward sends parts of that kept
 * info back to claim the coins, so receiveReward relies on an earlier successful
 * requestDailySportInfo. A granted claim posts MyFortuneChangeEvent on the event bus so other
 * screens can refresh the user's fortune.
 */
package com.garlevel.app.welfare.pedometer;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.MyFortuneChangeEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.pedometer.DailySportInfo;
import com.melritix.third.manager.EventBusManager;

import org.json.JSONObject;

/**
 * Asks the server for yesterday's step reward and claims it.
 */
public class PlanPresenter {

    private final PlanPagerAdapter.View view;

    /**
     * Set only by a non-null response to requestDailySportInfo. Its prize id, end time and amount
     * make up the claim in receiveReward.
     */
    private DailySportInfo sportInfo;

    public PlanPresenter(PlanPagerAdapter.View view) {
        this.view = view;
    }

    /**
     * Reads a saved flag that defaults to true when it was never stored. Both requests send it as
     * the string "true" or "false".
     */
    private static boolean isNewUser() {
        return SPManager.getInitialize().getSharedPreferences().getBoolean(SPManager.NEW_USER_OF_PEDOMETER, true);
    }

    public void requestDailySportInfo(int yesterdaySteps) {
        // The step count is sent as a string; for example, 8000 becomes "8000".
        ApiManager.getInitialize(1).requestDailySportInfo(String.valueOf(yesterdaySteps), String.valueOf(isNewUser()),
                new JsonListener<DailySportInfo>() {
                    @Override
                    public void onSuccess(Object data) {
                        // A null payload leaves the kept info and the view unchanged, and the fail
                        // and error callbacks do nothing either.
                        if (data != null) {
                            sportInfo = (DailySportInfo) data;
                            view.showDailySportInfo(sportInfo);
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                    }
                });
    }

    /**
     * Claims the reward of the info last shown; the button stays disabled while the claim is pending.
     */
    public void receiveReward(int yesterdaySteps) {
        // Turned off before the request and back on in each of the three callbacks, so the button
        // stays off until the server answers.
        view.setExchangeEnabled(false);
        ApiManager.getInitialize(1, false, false, null)
                .requestDailySportAmount(String.valueOf(yesterdaySteps), String.valueOf(sportInfo.getPrizeId()),
                        sportInfo.getEndTime(), String.valueOf(sportInfo.getAmount()), String.valueOf(isNewUser()),
                        new JsonListener<String>() {
                            @Override
                            public void onSuccess(Object result) {
                                view.setExchangeEnabled(true);
                                String rewardJb = (String) result;
                                // A success with an empty amount is reported as a failed claim and
                                // posts no event.
                                if (TextUtils.isEmpty(rewardJb)) {
                                    view.onReceiveRewardFailed(rewardJb);
                                    return;
                                }
                                view.showRewardReceived(rewardJb);
                                // Posted only after a non-empty amount has been shown.
                                EventBusManager.post(new MyFortuneChangeEvent());
                            }

                            @Override
                            public void onFail(JSONObject jsonObject) {
                                view.setExchangeEnabled(true);
                                // A server failure and a network error both report failure with a
                                // null amount, whereas the empty-amount case passes its value
                                // through.
                                view.onReceiveRewardFailed(null);
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                view.setExchangeEnabled(true);
                                view.onReceiveRewardFailed(null);
                            }
                        });
    }
}
