/*
 * Lists the posts the signed-in user has starred, ten per page, and opens a post's detail screen
 * on tap. Every load goes through loadStaredFeeds. It remembers which page it asked for, so a
 * response for page 1 clears the rows, and only a full page for the still-current page advances
 * the counter. Loads start from loadData, onActivityCreated, load-more and star-change events,
 * which reset to page 1 first. Errors, failures and a result with no rows show an empty view with
 * its own image and text.
 */
package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.event.StarFeedEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 描述：我收藏的贴子
 */

public class MyStaredFeedFragment extends BaseNeedNetworkFragment
        implements HeadScrollContainer.ScrollViewProvider {

    private static final int itemLayout = R.layout.item_health_community_view;

    private CustomRecyclerView recyclerView;

    /**
     * Next page to request; changed by successful full-page responses and by star events.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_stared_feed;
    }

    @Override
    public void initView() {
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more has no direction here; it always requests whatever page currently
                // holds.
                loadStaredFeeds();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The adapter item is cast to Tiezi, so every row must hold one.
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.startFromFeed(getActivity(), tiezi.getId());
            }
        });
    }

    @Override
    public void loadData() {
        loadStaredFeeds();
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * 加载收藏帖子
     */
    private void loadStaredFeeds() {
        // Captured so the callback works with the page this request used, even if page changes
        // before the response arrives.
        final int requestPage = page;
        ApiManager.getInitialize().requestHisStaredFeedList(UserManager2.getInstance().getUserId(), page, 10,
                new JsonListener<Tiezi>() {
                    @Override
                    public void onError(VolleyError error) {
                        showEmpty();
                    }

                    @Override
                    public void onFail(JSONObject response) {
                        showEmpty();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        List<Tiezi> list = (List<Tiezi>) o;
                        if (list != null) {
                            // Every response to a page 1 request replaces the list, so a
                            // repeated first load does not duplicate rows.
                            if (requestPage == 1) {
                                recyclerView.clearItems();
                            }
                            // Example: a full reply to page 2 sets page to 3, but if a star event
                            // reset page to 1 during that request, page stays 1.
                            if (list.size() == 10 && page == requestPage) {
                                page = requestPage + 1;
                            }
                        }
                        recyclerView.addItems(itemLayout, list, 10);
                        recyclerView.notifyDataChanged();
                        // Shown only when no rows remain at all, so an empty later page keeps the
                        // earlier rows visible.
                        if (recyclerView.getAdapterList().size() == 0) {
                            showEmpty();
                        }
                    }
                }
        );
    }

    /**
     * Guarded by isAdded because getString needs an attached fragment and callbacks can arrive
     * after it is detached.
     */
    private void showEmpty() {
        if (isAdded()) {
            showEmptyViewWithAction(R.drawable.empty_my_stared, null,
                    getString(R.string.empty_my_stared), null);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a load and then registers for star events; registration is paired with the
        // unregister in onDestroyView.
        loadStaredFeeds();
        EventBusManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(StarFeedEvent event) {
        // A star change reloads from the first page, which clears the list.
        page = 1;
        loadStaredFeeds();
    }
}
