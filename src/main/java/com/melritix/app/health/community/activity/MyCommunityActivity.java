/*
 * Shows the user's circles as the list header and suggested circles as its footer, both inflated
 * against the list without being attached. Each UpdateMyCircleEvent reloads both views. The bus
 * registration made in onCreate is dropped in onDestroy.
 */
package com.melritix.app.health.community.activity;

import android.os.Bundle;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.view.ItemMyCircleHeaderView;
import com.melritix.app.health.community.view.ItemMyCircleView;
import com.melritix.app.healthCommunity.R;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;

public class MyCommunityActivity extends BaseActivity {

    private CustomRecyclerView recyclerView;
    private ItemMyCircleView myCircleView;
    private ItemMyCircleHeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_circle);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false);
        myCircleView = (ItemMyCircleView) getLayoutInflater().inflate(R.layout.item_my_circle_view, recyclerView, false);
        headerView = (ItemMyCircleHeaderView) getLayoutInflater().inflate(R.layout.item_my_circle_header_view, recyclerView, false);
        recyclerView.setFootView(myCircleView);
        recyclerView.setHeadView(headerView);
        // Refreshes the list after the header and footer are installed.
        recyclerView.notifyDataChanged();
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Reloads the header's circles first, then the suggestions. The event's own data is not read.
     */
    public void onEventMainThread(UpdateMyCircleEvent myCircleEvent) {
        headerView.loadMyCircles();
        myCircleView.loadSuggestCircles();
    }
}
