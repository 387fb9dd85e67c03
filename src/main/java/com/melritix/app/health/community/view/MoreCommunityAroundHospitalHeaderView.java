/*
 * Header row for a list of nearby communities that reuses a nested ItemCommunity. initView locates
 * the nested item and initializes it. bindData passes the same data on to it and makes a tap open
 * that community's home page.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 更多周边社区列表的Header
 */
public class MoreCommunityAroundHospitalHeaderView extends CustomRecyclerItemView {

    private ItemCommunity communityItem;

    public MoreCommunityAroundHospitalHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        communityItem = (ItemCommunity) findViewById(R.id.item_community);
        // The nested item's own initView is called here, since its bindData writes into the fields
        // that initView sets.
        communityItem.initView();
    }

    @Override
    public void bindData(Object obj) {
        CircleHomePageData spaceData = (CircleHomePageData) obj;
        MyCircle value = (MyCircle) spaceData.getData();
        final String circleId = value.getId();
        communityItem.bindData(spaceData);
        // The listener is replaced on every bind, so a tap always opens the circle id captured
        // from the latest data.
        communityItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommunityHomePageActivity.start(getContext(), circleId);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
