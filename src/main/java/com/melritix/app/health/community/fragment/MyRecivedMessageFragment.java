package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.event.HealthCommunityReplySuccessEvent;
import com.melritix.app.health.community.event.HealthCommunityTipsNotifyEvent;
import com.melritix.app.health.community.view.MyRecivedMessageHeaderView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 描述：我收到的留言
 */

public class MyRecivedMessageFragment extends BaseNeedNetworkFragment {

    private static final int headerLayout = R.layout.header_my_recived_message;
    private static final int itemLayout = R.layout.item_health_community_message;

    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;
    private MyRecivedMessageHeaderView headerView;

    private int page = 1;

    /**
     * Creates the fragment with a flag for the header row. initView reads it back under the same
     * "has_head" key.
     */
    public static MyRecivedMessageFragment newInstance(boolean hasHeader) {
        MyRecivedMessageFragment fg = new MyRecivedMessageFragment();
        Bundle args = new Bundle();
        args.putBoolean("has_head", hasHeader);
        fg.setArguments(args);
        return fg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_received_message;
    }

    @Override
    public void initView() {
        // If there are no arguments the key is missing and the default is true, so the header is
        // shown.
        boolean hasHeader = getArguments().getBoolean("has_head", true);

        pullLayout = (PtrClassicFrameLayout) getContentView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);
        // The header is inflated even when it is not attached, because the pull-to-refresh
        // callback calls refresh on it either way.
        headerView = (MyRecivedMessageHeaderView) LayoutInflater.from(getContext()).inflate(headerLayout, recyclerView, false);
        if (hasHeader) {
            recyclerView.setHeadView(headerView);
        }
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages(Constants.RecyclerSlide.DOWN);
            }
        });
        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                headerView.loadRecommendMessage();
                loadMessages(Constants.RecyclerSlide.UP);
            }
        });
        EventBusManager.register(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    /**
     * Requests 10 received messages per page. UP restarts from page 1 and replaces the list. DOWN
     * appends the current page.
     */
    private void loadMessages(final Constants.RecyclerSlide slide) {
        if (slide == Constants.RecyclerSlide.UP) {
            page = 1;
        }
        ApiManager.getInitialize().requestHealthCommunityMessage(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), page, 10, new JsonListener<HealthCommunityMessage>() {
            @Override
            public void onError(VolleyError error) {
                pullLayout.refreshComplete();
            }

            @Override
            public void onFail(JSONObject response) {
                pullLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object o) {
                // Error, failure and success all make this same call first.
                pullLayout.refreshComplete();
                // The old items are cleared only once the response arrives, so they stay on screen
                // while the request runs.
                if (slide == Constants.RecyclerSlide.UP) {
                    recyclerView.clearItems();
                }
                ArrayList<HealthCommunityMessage> list = (ArrayList<HealthCommunityMessage>) o;
                // The page only advances after a full page of 10. With 7 items on page 2, the next
                // load-more asks for page 2 again.
                if (list.size() == 10) {
                    page++;
                }
                recyclerView.addItems(itemLayout, list, 10);
                recyclerView.notifyDataChanged();
                // The tips request is sent only after a successful load, never on error or
                // failure.
                loadDeleteTips();
            }
        });
    }

    /**
     * 删除收到留言的提醒
     */
    private void loadDeleteTips() {
        ApiManager.getInitialize().requestHealthCommunityMyReceivedDeleteTips("", "", new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onSuccess(Object o) {
                // Only success posts the tips event. Errors and failures are dropped silently.
                EventBusManager.post(new HealthCommunityTipsNotifyEvent());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Flags the one message that matches on both answer_id and reply_id, then stops at that first
     * match.
     */
    public void onEventMainThread(HealthCommunityReplySuccessEvent event) {
        HealthCommunityMessage message = event.getMessage();
        for (CircleHomePageData data : recyclerView.<CircleHomePageData>getAdapterList()) {
            HealthCommunityMessage msg = (HealthCommunityMessage) data.getData();
            if (message.getAnswer_id() == msg.getAnswer_id() && message.getReply_id() == msg.getReply_id()) {
                msg.setIsChange(1);
                recyclerView.notifyDataChanged();
                break;
            }
        }
    }
}
