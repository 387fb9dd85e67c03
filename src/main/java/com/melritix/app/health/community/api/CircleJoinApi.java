package com.melritix.app.health.community.api;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.garlevel.app.session.UserManager2;
import com.melritix.app.health.community.event.CircleJoinStatusEvent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.health.api.JsonListener;

import org.json.JSONObject;

/**
 * Joins a circle or leaves it: status "1" (joined) leaves, any other status joins. The listener gets
 * the circle's new status, 1 joined or 0 not, as do the screens through CircleJoinStatusEvent; a
 * user without a session is sent to sign in first.
 */
public class CircleJoinApi {

    public static void join(Activity activity, String circleId, String status, final JsonListener<Integer> listener) {
        if (!UserManager2.getInstance().tryLogin(activity, true)) {
            return;
        }
        String type = "1".equals(status) ? "0" : "1";
        ApiManager.getInitialize().requestHealthCommunityAddQuanziOrExit(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(), circleId, type, new JsonListener<Integer>() {
                    @Override
                    public void onSuccess(Object result) {
                        listener.onSuccess(result);
                        EventBusManager.post(new CircleJoinStatusEvent(String.valueOf(result)));
                    }

                    @Override
                    public void onFail(JSONObject object) {
                        listener.onFail(object);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        listener.onError(error);
                    }
                });
    }
}
