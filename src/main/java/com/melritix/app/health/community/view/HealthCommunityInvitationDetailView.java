/*
 * Shows a nested list of replies inside one row of a parent list. bindData unwraps a
 * CircleHomePageData whose data is a list of CircleHomePageData entries and clears the inner
 * recycler. It hides the whole section when that list is empty. Otherwise it fills the list and
 * sets a click listener that posts the tapped reply on the event bus as a
 * HealthCommunityHotReplyClickEvent.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.community.event.HealthCommunityHotReplyClickEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

/**
 * Health community 帖子详情
 */
public class HealthCommunityInvitationDetailView extends CustomRecyclerItemView {

    private CustomRecyclerView detailRecycler;
    private LinearLayout detailLayout;

    public HealthCommunityInvitationDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        detailLayout = (LinearLayout) findViewById(R.id.health_community_detail_layout);
        detailRecycler = (CustomRecyclerView) findViewById(R.id.health_community_detail_recycler);
        detailRecycler.setLinearLayout(1, true, false);
    }

    @Override
    public void bindData(Object dataObject) {
        // The payload is cast without a check, so any other type throws a ClassCastException here.
        final CircleHomePageData container = (CircleHomePageData) dataObject;
        ArrayList<CircleHomePageData> list = (ArrayList<CircleHomePageData>) container.getData();
        // Clearing happens before the empty check, so rebinding with an empty list leaves no rows
        // from earlier data.
        detailRecycler.clearItems();
        if(ListUtils.isEmpty(list)){
            detailLayout.setVisibility(GONE);
        } else {
            detailLayout.setVisibility(VISIBLE);
            detailRecycler.addItems(R.layout.item_invitation_details_view, list, 10);
            // Each bind sets a new listener, which replaces the one from the previous bind.
            detailRecycler.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(RecyclerAdapter adapter, int position) {
                    // The item is read from the inner recycler's adapter list by position, and
                    // each entry must wrap an InviationInfo.ReplyList, or the cast throws.
                    InviationInfo.ReplyList replyList = (InviationInfo.ReplyList) ((CircleHomePageData) detailRecycler.getAdapterList()
                            .get(position)).getData();
                    EventBusManager.post(new HealthCommunityHotReplyClickEvent(replyList));
                }
            });
            detailRecycler.notifyDataChanged();
        }
    }
}
