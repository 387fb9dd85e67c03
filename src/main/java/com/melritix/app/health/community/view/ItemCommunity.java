/*
 * Renders one circle row with its cover image, name, count, an unread dot and an operation button,
 * and carries out join, leave and pin-to-top actions for that circle. bindData stores the bound
 * MyCircle in a field that the click path reads later, so a click acts on whichever circle was
 * last bound to this recycled view. A click first requires login and then disables the button.
 * handleJoinClick then either opens an options dialog or calls toggleJoin directly, and the
 * network callbacks in toggleJoin and setTop make the button clickable again. Successful changes
 * are posted through EventBusManager so other screens can refresh.
 */
package com.melritix.app.health.community.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.health.community.event.HealthCommunityRefreshEvent;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 我加入的圈子
 */
public class ItemCommunity extends CustomRecyclerItemView {
    private BaseNetworkImageView imageView;
    private TextIconView joinButton;
    private TextView titleView;
    private TextView qyCountView;
    private View messageNotifyView;
    /**
     * Set on every bindData call and read by every action. When the bound data carries no circle
     * it is null, and bindData then leaves all views showing their previous content.
     */
    private MyCircle myCircle;
    /**
     * Guards against repeated taps: the button stays unclickable until handleJoinClick or one of
     * the network callbacks below turns it back on.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When checkLogin returns false nothing else runs, and the button keeps its clickable
            // state.
            if (UserManager2.getInstance().checkLogin(getContext(), true)) {
                joinButton.setClickable(false);
                handleJoinClick();
            }
        }
    };

    public ItemCommunity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.image);
        messageNotifyView = findViewById(R.id.view_message_notify);
        titleView = (TextView) findViewById(R.id.title);
        qyCountView = (TextView) findViewById(R.id.qy_count);
        joinButton = (TextIconView) findViewById(R.id.join);
        joinButton.setOnClickListener(clickListener);
    }

    @Override
    public void bindData(Object data) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) data;
        myCircle = (MyCircle) circleHomePageData.getData();
        if (myCircle != null) {
            ImageLoader.getInstance().displayImage(myCircle.getImg_url(), imageView, R.drawable.icon_default_circle);
            // When message notify is not shown, the dot is hidden.
            if (myCircle.isShowMessageNotify()) {
                // The dot shows only when both flags agree, e.g. showMessageNotify true and isred
                // 1; isred 0 or any other number hides it.
                if (myCircle.getIsred() == 1) {
                    messageNotifyView.setVisibility(VISIBLE);
                } else {
                    messageNotifyView.setVisibility(GONE);
                }
            } else {
                messageNotifyView.setVisibility(GONE);
            }
            titleView.setText(myCircle.getCircle());
            qyCountView.setText(String.valueOf(myCircle.getQy_count()));
            // Status "1" is treated as joined and gets the more-options icon; any other value,
            // including null, gets the add icon, matching the branch taken in handleJoinClick.
            if ("1".equals(myCircle.getStatus())) {
                joinButton.setText(getResources().getString(R.string.icon_more_s1));
            } else {
                joinButton.setText(getResources().getString(R.string.icon_add_s1));
            }
            if (myCircle.isShowOperation()) {
                joinButton.setVisibility(VISIBLE);
            } else {
                joinButton.setVisibility(GONE);
            }
        }
    }

    /**
     * For status "1" a dialog is shown instead of acting at once, and any other status goes
     * straight to toggleJoin. With no bound circle the button is only made clickable again.
     */
    void handleJoinClick() {
        if (myCircle != null) {
            if ("1".equals(myCircle.getStatus())) {
                int array = R.array.array_joined_circle_operation;
                if (myCircle.isShowTop()) {
                    array = R.array.array_joined_circle_operation;
                } else {
                    // Without the pin option the exit list is used, so its first entry means
                    // leaving; the dialog handler checks isShowTop again to map rows the same way.
                    array = R.array.array_joined_circle_operation_exit;
                }
                new AlertDialog.Builder(getContext())
                        .setItems(array, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row index: with pinning offered, 0 pins and
                                // 1 toggles membership; without it, 0 toggles membership and any
                                // other index does nothing.
                                if (which == 0) {
                                    if (myCircle.isShowTop()) {
                                        setTop();
                                    } else {
                                        toggleJoin();
                                    }
                                } else if (which == 1) {
                                    toggleJoin();
                                }
                            }
                        }).show();
                // Runs right after show() rather than after a choice, so the button is clickable
                // while the dialog is open and also after a dismissal without selection.
                joinButton.setClickable(true);
            } else {
                toggleJoin();
            }
        } else {
            joinButton.setClickable(true);
        }
    }

    private void setTop() {
        // Sends a pin request for the bound circle with the value "0" plus the current user's id
        // and token from UserManager2.
        ApiManager.getInitialize().requestSetHealthCommunityTop(myCircle.getId(), String.valueOf(0), UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<String>() {
            @Override
            public void onSuccess(Object bean) {
                // The entry is read before removal so the same object can be reinserted at index
                // 0; e.g. a row at position 3 is removed there and the rows that were at 0 to 2
                // each shift down by one.
                CircleHomePageData circleHomePageData = (CircleHomePageData) getRecyclerView().getAdapterList().get(getPosition());

                getRecyclerView().getAdapterList().remove(getPosition());
                getRecyclerView().getAdapterList().add(0, circleHomePageData);
                getRecyclerView().notifyDataChanged();

                ToastHelper.show(getContext(), R.string.set_top_success);
                joinButton.setClickable(true);

                EventBusManager.post(new HealthCommunityRefreshEvent());
            }

            @Override
            public void onFail(JSONObject errorJson) {
                joinButton.setClickable(true);
            }

            @Override
            public void onError(VolleyError error) {
                joinButton.setClickable(true);
            }
        });
    }

    private void toggleJoin() {
        // The host context must be an Activity for this cast. The current status is sent with the
        // id, and the returned result alone decides the new local state: 1 marks the circle
        // joined, any other value marks it left.
        CircleJoinApi.join((Activity) getContext(), myCircle.getId(), myCircle.getStatus(), new JsonListener<Integer>() {
            @Override
            public void onSuccess(Object result) {
                if ((Integer) result == 1) {
                    myCircle.setStatus("1");
                    joinButton.setText(getResources().getString(R.string.icon_more_s1));
                    ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_join_success));
                } else {
                    myCircle.setStatus("0");
                    joinButton.setText(getResources().getString(R.string.icon_add_s1));
                    ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_exit_success));
                }
                // Both events are posted after the local status and icon are updated, so a
                // listener receiving UpdateMyCircleEvent sees the new status on this same MyCircle
                // instance.
                EventBusManager.post(new HealthCommunityRefreshEvent());
                EventBusManager.post(new UpdateMyCircleEvent(myCircle));

                joinButton.setClickable(true);
            }

            @Override
            public void onFail(JSONObject errorJson) {
                joinButton.setClickable(true);
            }

            @Override
            public void onError(VolleyError error) {
                joinButton.setClickable(true);
            }
        });
    }
}
