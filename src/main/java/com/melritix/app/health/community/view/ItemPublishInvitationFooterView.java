/*
 * Shows the chosen community and location in the publish-post list footer. Unlike the other item
 * views, it ignores initViews and bindItem. All wiring happens in bindData, which the owner calls
 * with a circle and a location string. Tapping the community row opens SelectCommunityActivity for
 * a result, and the delete icon hides the location row.
 */
package com.melritix.app.health.community.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.TextMeasure;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.community.activity.SelectCommunityActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 发表帖子的定位和所属社区
 */
public class ItemPublishInvitationFooterView extends CustomRecyclerItemView {
    private LinearLayout communityWrap;
    private TextView communityNameText;
    private LinearLayout locationWrap;
    private TextView locationText;
    private TextIconView locationDeleteIcon;

    public ItemPublishInvitationFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindItem(Object circleHomePageData) {

    }

    /**
     * Views and listeners are looked up and attached again on every call, so bindData can be the
     * first call after construction. A null circle or an empty location hides the matching row.
     */
    public void bindData(MyCircle myCircle, String location) {
        communityWrap = (LinearLayout) findViewById(R.id.ll_community_wrap);
        communityNameText = (TextView) findViewById(R.id.tv_community_name);

        locationWrap = (LinearLayout) findViewById(R.id.ll_location_wrap);
        locationText = (TextView) findViewById(R.id.tv_location);
        locationDeleteIcon = (TextIconView) findViewById(R.id.tiv_location_delete);

        communityWrap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this cast. The selection comes back to that
                // activity's onActivityResult under this request code.
                SelectCommunityActivity.startForResult((Activity) getContext(), 28689);
            }
        });

        locationDeleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared as well as the row hidden, so locationText no longer holds
                // the removed location.
                locationText.setText("");
                locationWrap.setVisibility(GONE);
            }
        });

        if (myCircle == null) {
            communityWrap.setVisibility(View.GONE);
        } else {
            // Long community names are shortened by TextMeasure.limitLength with a limit of 10
            // before display.
            communityNameText.setText(TextMeasure.limitLength(myCircle.getCircle(), 10));
            communityWrap.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(location)) {
            // Null and "" both count as empty here.
            locationWrap.setVisibility(GONE);
        } else {
            locationText.setText(location);
            locationWrap.setVisibility(View.VISIBLE);
        }
    }

}
