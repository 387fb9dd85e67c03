/*
 * Shows one popular-circle card with its picture and name, and an icon used to join or leave the
 * circle. A tap reports an analytics event and then shows PreOperationDialogFragment. Only its
 * onLogin callback goes on to send the join request, using the icon's selected state as the
 * current membership. The server's answer sets the icon state, shows a toast and posts a refresh
 * event.
 */
package com.melritix.app.health.community.view;

import android.app.Activity;
import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.health.community.event.HealthCommunityRefreshEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunity;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.imageloader.loader.ImageLoaderHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONObject;

public class ItemHotCommunity extends CustomRecyclerItemView {
    private RoundedImageView pictureView;
    private TextView nameView;
    private ImageView iconView;

    public ItemHotCommunity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        pictureView = (RoundedImageView) findViewById(R.id.item_hot_community_pic);
        nameView = (TextView) findViewById(R.id.item_hot_community_name);
        iconView = (ImageView) findViewById(R.id.item_hot_community_icon);
    }

    @Override
    public void bindData(Object data) {
        // Final so the click listener, which is set again on every bind, captures this card's
        // circle and not a later one.
        final HealthCommunity community = (HealthCommunity) ((CircleHomePageData) data).getData();

        nameView.setText(community.getCircle());
        // Every bind starts the icon unselected, i.e. treated as not joined, whatever the icon
        // showed for a previous item.
        iconView.setSelected(false);

        ImageLoaderHelper.with(getContext()).load(community.getImg_url()).into(pictureView);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                UmengHelper.reportEventByKey(getContext(), "Healthcircle_Addcircle_click");
                PreOperationDialogFragment dialogFragment = PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {

                    @Override
                    public void onLogin() {
                        boolean joined = view.isSelected();
                        setJoinState(community.getId(), joined);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The host context must be a FragmentActivity for the dialog to be shown.
                dialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "PreOperationDialogFragment");
            }
        });
    }

    // joined is the current state; the server toggles it
    private void setJoinState(int circleId, boolean joined) {
        // The id and state are sent as strings, e.g. circle 12 not joined gives "12" and "0"; the
        // host context must be an Activity for this cast.
        CircleJoinApi.join((Activity) getContext(), circleId + "", (joined ? 1 : 0) + "", new JsonListener<Integer>() {
            @Override
            public void onSuccess(Object result) {
                Integer integer = (Integer) result;
                // A result of 1 selects the icon, any other value clears it, and the toast matches
                // that result.
                boolean nowJoined = ((integer == 1) ? true : false);
                iconView.setSelected(nowJoined);
                if (integer == 1) {
                    ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_join_success));
                } else {
                    ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_exit_success));
                }
                // The refresh event is posted after each successful join or leave; failure and
                // error callbacks leave the icon unchanged.
                EventBusManager.post(new HealthCommunityRefreshEvent());
            }

            @Override
            public void onFail(JSONObject errorJson) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }
}
