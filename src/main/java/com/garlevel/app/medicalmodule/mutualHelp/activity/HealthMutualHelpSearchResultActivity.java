/*
 * Shows a paged list of mutual-help posts matching the keyword from getKeyword(), and opens a
 * post's detail screen when one is tapped. requestData shows a loading dialog and calls loadData
 * for the first page. Scrolling to the end sets slide to UP and calls loadData again, which uses
 * the id of the last listed post as a cursor. The slide field is shared between the load-more
 * listener and loadData, so it must be set before each load. A reply-posted event adds one to the
 * reply count of any listed post it refers to; the screen is registered on the event bus from
 * initView until onDestroy.
 */
package com.garlevel.app.medicalmodule.mutualHelp.activity;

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
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class HealthMutualHelpSearchResultActivity extends BaseSearchResultActivity {

    /**
     * Direction of the next load. DOWN asks for the first page; UP asks for the page after the
     * last listed post. Its ordinal is sent as a request parameter.
     */
    private Constants.RecyclerSlide slide;

    private CustomRecyclerView recyclerView;

    /**
     * Puts the string under the "info_key" extra and starts the screen through IntentManager.
     */
    public static void launch(Context context, String info) {
        Intent intent = new Intent(context, HealthMutualHelpSearchResultActivity.class);
        intent.putExtra("info_key", info);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_health_mutual_help_search_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more always pages forward from the last listed item, and slide stays UP
                // afterwards.
                slide = Constants.RecyclerSlide.UP;
                loadData();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                HealthMutualHelpInfo healthMutualHelpInfo = (HealthMutualHelpInfo) adapter.getItemData(position);
                HealthMutualHelpDetailActivity.start(getContext(), healthMutualHelpInfo.getId());
            }
        });

        // The first load uses DOWN, so loadData sends cursor 0 and the reply replaces whatever is
        // listed.
        slide = Constants.RecyclerSlide.DOWN;

        EventBusManager.register(this);
    }

    @Override
    public void requestData() {
        showLoadingDialog();
        loadData();
    }

    @Override
    public void loadData() {
        List mainItems = recyclerView.getAdapterList();
        long id = 0;
        // The cursor stays 0 unless the list has items and the load is paging up. For example, if
        // the list ends with post id 57, the request carries "57". With slide DOWN the cursor is 0
        // even when the list is full.
        if (!ListUtils.isEmpty(mainItems) && slide == Constants.RecyclerSlide.UP) {
            HealthMutualHelpInfo model = (HealthMutualHelpInfo) ((RecyclerAdapterItem) mainItems.get(mainItems.size() - 1)).getData();
            id = model.getId();
        }
        // Copied into a final local so the callback can tell whether this was a first-page load.
        final long finalId = id;
        // Arguments: cursor id, "1", "", slide ordinal, page size 10 and the search keyword.
        ApiManager.getInitialize().requestHealthMutualHelpList(String.valueOf(id),
                "1", "", String.valueOf(slide.ordinal()), String.valueOf(10), getKeyword(), new JsonListener<HealthMutualHelpInfo>() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissLoadingDialog();
                        // Only a first-page load (cursor 0) clears the list; a later page is
                        // appended.
                        if (0 == finalId) {
                            recyclerView.clearItems();
                        }

                        List arrays = (List) object;
                        // The same page size of 10 that was requested is passed to addItems.
                        recyclerView.addItems(R.layout.item_health_mutual_help_view, arrays, 10);
                        recyclerView.notifyDataChanged();

                        // The empty or content state is chosen only for the first page, so an
                        // empty later page leaves the existing list on screen.
                        if (0 == finalId) {
                            if (ListUtils.isEmpty(arrays)) {
                                showEmptyView();
                            } else {
                                showContent();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Both failure callbacks call showNetworkError, whether the failed load
                        // was the first page or a later one.
                        dismissLoadingDialog();
                        showNetworkError();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        dismissLoadingDialog();
                        showNetworkError();
                    }
                });
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public CommonTitle getTitleBar() {
        return (CommonTitle) findViewById(R.id.title_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * A listed post matches when its id equals the reply's title_id, and each match gains one
     * reply; the list is redrawn once afterwards. The cast assumes every adapter item holds a
     * HealthMutualHelpInfo.
     */
    public void onEventMainThread(SendReplyNotifyEvent<HealthMutualHelpReplyInfo> event) {
        for (RecyclerAdapterItem recyclerAdapterItem : recyclerView.<RecyclerAdapterItem>getAdapterList()) {
            HealthMutualHelpInfo healthMutualHelpInfo = (HealthMutualHelpInfo) recyclerAdapterItem.getData();
            if (healthMutualHelpInfo.getId() == event.getData().getTitle_id()) {
                healthMutualHelpInfo.setReply_count(healthMutualHelpInfo.getReply_count() + 1);
            }
        }
        recyclerView.notifyDataChanged();
    }
}
