package com.garlevel.app.manager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.score.activity.ScoreExchangeActivity;
import com.garlevel.app.session.UserManager2;
import com.melritix.health.api.JsonListener;

import org.json.JSONObject;

/**
 * The user's speed (and TV) cards: whether one is owned, and where one is bought.
 */
public class CardManager {

    /** The listener gets true when the user owns at least one unused card. */
    public static void hasCard(final JsonListener<Boolean> listener) {
        ApiManager.getInitialize(1).requestUserGetCardCount(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                "", "1", "0", new com.garlevel.app.api.JsonListener<Integer>() {
                    @Override
                    public void onSuccess(Object object) {
                        listener.onSuccess(object != null && (Integer) object > 0);
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        listener.onFail(jsonObject);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        listener.onError(error);
                    }
                });
    }

    /** Cards are bought with points in the points shop. */
    public static void startBuyCardActivity(Context context) {
        ScoreExchangeActivity.start(context);
    }
}
