/*
 * Shows the signed-in user's own replies as a paged list, ten per page, in a pull-to-refresh
 * layout. A pull-down calls loadReplies with UP, which resets to page 1 and replaces the rows on
 * success. Scrolling to the bottom calls it with DOWN to append the current page. The recycler
 * view is handed to a head-scroll container, and any reply-success event reloads from the first
 * page.
 */
package com.melritix.app.health.community.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.event.HealthCommunityReplySuccessEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 描述：我的回复
 */

public class MyReplyFragment extends BaseNeedNetworkFragment implements HeadScrollContainer.ScrollViewProvider {

    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;

    /**
     * Next page to request; reset to 1 on refresh and raised only after a full page of 10.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_reply;
    }

    @Override
    public void initView() {
        pullLayout = (PtrClassicFrameLayout) getContentView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadReplies(Constants.RecyclerSlide.DOWN);
            }
        });
        pullLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReplies(Constants.RecyclerSlide.UP);
            }
        }, true);
        // Lets the reply-success handler below run; undone in onDestroy.
        EventBusManager.register(this);
    }

    /**
     * Left empty; loading happens only through the refresh and load-more listeners.
     */
    @Override
    public void loadData() {

    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    /**
     * Gives the enclosing head-scroll container the list; this is null until initView has run.
     */
    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 加载自己的回复
     */
    private void loadReplies(final Constants.RecyclerSlide slide) {
        if (slide == Constants.RecyclerSlide.UP) {
            page = 1;
        }
        // The signed-in user's id goes into both user-id parameters, along with the session token,
        // page and a size of 10.
        ApiManager.getInitialize().requestHisReplyList(
                UserManager2.getInstance().getUserId(), UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), page, 10,
                new JsonListener<HealthCommunityMessage>() {
                    @Override
                    public void onError(VolleyError error) {
                        // Errors and failures only stop the refresh indicator; existing rows and
                        // page are kept.
                        pullLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        pullLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        pullLayout.refreshComplete();
                        if (slide == Constants.RecyclerSlide.UP) {
                            recyclerView.clearItems();
                        }
                        ArrayList<HealthCommunityMessage> list = (ArrayList<HealthCommunityMessage>) o;
                        // Example: 10 replies on page 1 moves page to 2, while a shorter page
                        // leaves it, so the next load-more asks for the same page.
                        if (list.size() == 10) {
                            page++;
                        }
                        recyclerView.addItems(R.layout.item_health_community_message, list, 10);
                        recyclerView.notifyDataChanged();
                        // Counts the whole adapter list, so an empty later page still leaves
                        // earlier rows and hides the empty view.
                        if (recyclerView.getAdapterList().size() <= 0) {
                            showNoContentView();
                        } else {
                            hideEmptyView();
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    //更新我的回复
    public void onEventMainThread(HealthCommunityReplySuccessEvent event) {
        loadReplies(Constants.RecyclerSlide.UP);
    }
}
