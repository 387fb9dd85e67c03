/*
 * Checks whether the current user has any card and opens the card shop list. hasCard requests the
 * card list with the user's id and token from UserManager2 and fixed filter values. It reports
 * true or false through the given listener, and passes errors and failures on unchanged. With a
 * null listener the request still runs, but its result is dropped.
 */
package com.garlevel.app.manager;

import android.content.Context;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.shop.bean.Card;
import com.garlevel.app.R;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.shop.activity.ShopListActivity;

import java.util.List;

import org.json.JSONObject;

public class CardManager {

    public static void hasCard(JsonListener<Boolean> listener) {
        // ApiManager is built with argument 1, and the filter values are fixed, so every call
        // sends the same query for the current user.
        ApiManager.getInitialize(1).requestUserGetCardList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getUserToken(),
                "01", "", "0", String.valueOf(1), String.valueOf(1), new JsonListener<Card>() {
                    @Override
                    public void onError(VolleyError error) {
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onFail(JSONObject failCode) {
                        if (listener != null) {
                            listener.onFail(failCode);
                        }
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // The cast assumes the success object is a List of Card. A list that
                        // ListUtils treats as empty reports false, and any other result reports
                        // true.
                        List<Card> cardList = (List<Card>) obj;
                        if (ListUtils.isEmpty(cardList) && listener != null) {
                            listener.onSuccess(false);
                        } else if (listener != null) {
                            listener.onSuccess(true);
                        }
                    }
                });
    }

    public static void startBuyCardActivity(Context context) {
        // Opens the shop list with "1" and the card string resource as arguments.
        ShopListActivity.start(context, "1", context.getString(R.string.card));
    }

}
