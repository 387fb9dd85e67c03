/*
 * Shows keyword search results for mutual-help posts as a paged list. loadData shows a loading
 * dialog and calls loadResults. A load-more scroll switches slide to UP and calls loadResults
 * again, which pages on from the id of the last loaded post; a start id of 0 marks a fresh query
 * that replaces the list and decides between the empty and content views. The activity registers
 * on the event bus in initView and unregisters in onDestroy, and in between it bumps reply counts
 * when a reply event arrives.
 */
package com.melritix.app.health.mutualHelp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseSearchResultActivity;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 互助搜索结果界面
 */
public class HealthMutualHelpSearchResultActivity extends BaseSearchResultActivity {

    /**
     * Each adapter item holds a HealthMutualHelpInfo as its data, which loadResults and the click
     * and event handlers cast back out.
     */
    private CustomRecyclerView recyclerView;
    /**
     * Scroll direction for the next request; its ordinal is sent to the server as a paging
     * parameter.
     */
    private Constants.RecyclerSlide slide;

    /**
     * The search keyword travels to the new screen under the "info_key" extra.
     */
    public static void launch(Context context, String INFO_KEY) {
        Intent intent = new Intent(context, HealthMutualHelpSearchResultActivity.class);
        intent.putExtra("info_key", INFO_KEY);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Every callback path of loadResults dismisses the dialog shown here.
     */
    @Override
    public void loadData() {
        showLoadingDialog();
        loadResults();
    }

    @Override
    public ViewContainer getContentLayout() {
        return (ViewContainer) findViewById(MutualHelpResources.Id.content_layout);
    }

    @Override
    public void loadResults() {
        final List<RecyclerItem> items = recyclerView.getAdapterList();

        // 上拉加载时从最后一条的 id 继续
        long startId = 0;
        // On an empty list, or when the direction is not UP, startId stays 0 and the query starts
        // over; if the last post's id is 57, the request is sent with "57".
        if (!ListUtils.isEmpty(items) && slide == Constants.RecyclerSlide.UP) {
            HealthMutualHelpInfo info = (HealthMutualHelpInfo) items.get(items.size() - 1).getData();
            startId = info.getId();
        }

        // The listener is an anonymous class, so it needs an effectively final copy of startId,
        // which was reassigned above.
        final long finalStartId = startId;
        // Arguments in order: start id, "1", an empty string, the slide ordinal, a count of 10,
        // and the keyword.
        ApiManager.getInitialize().requestHealthMutualHelpList(
                String.valueOf(startId),
                "1",
                "",
                String.valueOf(slide.ordinal()),
                String.valueOf(10),
                getKeyword(),
                new JsonListener<HealthMutualHelpInfo>() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissLoadingDialog();
                        // A fresh query replaces the old rows; a page loaded by scrolling is
                        // appended to them.
                        if (0 == finalStartId) {
                            recyclerView.clearData();
                        }

                        List<HealthMutualHelpInfo> list = (List<HealthMutualHelpInfo>) result;
                        recyclerView.addData(MutualHelpResources.Layout.item_health_mutual_help_view, list, 10);
                        recyclerView.notifyDataSetChanged();

                        // Only the first page decides the view; an empty later page leaves the
                        // existing rows on screen.
                        if (0 == finalStartId) {
                            if (ListUtils.isEmpty(list)) {
                                showEmptyView();
                            } else {
                                showContentView();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network errors and server failures both switch to the error view, even
                        // while appending a page.
                        dismissLoadingDialog();
                        showErrorView();
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        dismissLoadingDialog();
                        showErrorView();
                    }
                }
        );
    }

    @Override
    public CommonTitle getTitleView() {
        return (CommonTitle) findViewById(MutualHelpResources.Id.title_layout);
    }

    @Override
    public int initContentResID() {
        return MutualHelpResources.Layout.activity_health_mutual_help_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (CustomRecyclerView) findViewById(MutualHelpResources.Id.recycler_view);
        recyclerView.initLayoutManager(1, false);

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                slide = Constants.RecyclerSlide.UP;
                loadResults();
            }
        });

        // A tap opens the detail screen for the tapped post's id.
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                HealthMutualHelpInfo info = (HealthMutualHelpInfo) adapter.getItemData(position);
                HealthMutualHelpDetailActivity.start(getContext(), info.getId());
            }
        });

        // Set before any load, since loadResults calls slide.ordinal() and would throw on null.
        slide = Constants.RecyclerSlide.DOWN;
        // Lets the bus deliver onEventMainThread; onDestroy undoes this registration.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * 用户发表回复
     */
    public void onEventMainThread(SendReplyNotifyEvent<HealthMutualHelpReplyInfo> notifyEvent) {
        // Every row whose post id matches the reply's title id gains one reply (3 becomes 4), then
        // a single refresh redraws the list.
        List<RecyclerItem> items = recyclerView.getAdapterList();
        for (RecyclerItem item : items) {
            HealthMutualHelpInfo info = (HealthMutualHelpInfo) item.getData();
            if (info.getId() == notifyEvent.getData().getTitle_id()) {
                info.setReply_count(info.getReply_count() + 1);
            }
        }

        recyclerView.notifyDataSetChanged();
    }

}
