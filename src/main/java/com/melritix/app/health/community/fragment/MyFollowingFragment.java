/*
 * Shows the paged list of users the signed-in user follows, fetched ten at a time through
 * ApiManager, and starts again from the first page whenever an UpdateAttentionEvent arrives.
 * loadFollowList is the single loader, called from onActivityCreated, load-more, loadData and the
 * event handler. Its callback appends rows, advances page only after a full page, and switches
 * between the content view and an empty view whose action opens TarentoRankActivity. page and
 * loadGeneration are shared between the event handler and pending callbacks. A reset bumps the
 * generation so that answers to earlier requests are dropped.
 */
package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.resource.R;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.TarentoRankActivity;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MyFollowingFragment extends BaseNeedNetworkFragment implements HeadScrollContainer.ScrollViewProvider {

    private static final int itemLayoutId = R.layout.item_tarento_rank_view;
    private CustomRecyclerView recyclerView;
    /**
     * Next 1-based page to request. It only grows after a full page of 10, so after a short page a
     * later load asks for the same page number again.
     */
    private int page = 1;
    /**
     * Bumped on every reset. Each request captures its value so callbacks can tell whether they
     * belong to the current load sequence.
     */
    private int loadGeneration;

    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void loadData() {
        loadFollowList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_following;
    }

    @Override
    public void initView() {
        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutType(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {

            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFollowList();
            }
        });
    }

    private void loadFollowList() {
        // Snapshot taken at send time. The callbacks compare it with the live field instead of
        // reading the field itself.
        final int generation = loadGeneration;
        ApiManager.getInitialize().requestHealthCommunityFocusOrFensiList(UserManager2.getInstance().getUserId(), "1", page + "", "10",
                new JsonListener<UserBean>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Stale response. For example, a request is sent at generation 0, an event
                        // raises the generation to 1, and this result is then discarded instead of
                        // being mixed into the fresh list.
                        if (generation != loadGeneration) {
                            return;
                        }
                        ArrayList<UserBean> list = (ArrayList<UserBean>) o;
                        if (list != null) {
                            // A page-1 response replaces the list instead of appending, so a reset
                            // does not show old rows above new ones.
                            if (page == 1) {
                                recyclerView.clearItems();
                            }
                            // Only a full page suggests more data. If 10 rows arrive on page 1,
                            // page becomes 2; if 7 arrive, page stays 1.
                            if (list.size() == 10) {
                                page++;
                            }
                        }
                        // Runs even when list is null, using the same page size of 10 that the
                        // request asked for.
                        recyclerView.addItems(itemLayoutId, list, 10);
                        recyclerView.loadComplete();
                        // Empty state is judged by all rows in the adapter, not by this response,
                        // so an empty later page still leaves the content view showing.
                        if (recyclerView.getAdapterList().size() == 0) {
                            showEmptyFollowView();
                        } else {
                            showContentView();
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        if (generation == loadGeneration) {
                            handleLoadFailure();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        if (generation == loadGeneration) {
                            handleLoadFailure();
                        }
                    }
                });
    }

    /**
     * Shared by onFail and onError. It resets the footer, keeps any rows already loaded, and
     * leaves page unchanged, so the next load retries the same page.
     */
    private void handleLoadFailure() {
        recyclerView.setFootLoadMoreStatus(0);
        if (recyclerView.getAdapterList().size() == 0) {
            showEmptyFollowView();
        }
    }

    private void showEmptyFollowView() {
        // The response can arrive after the fragment is detached, and getString and getActivity
        // need an attached fragment.
        if (isAdded()) {
            showEmptyViewWithAction(R.drawable.empty_my_follow, null, getString(R.string.empty_my_follow), getString(R.string.go_to_follow_user));
            setEmptyViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TarentoRankActivity.start(getActivity());
                }
            });
        }
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) getRootView().findViewById(R.id.content_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here. Registration pairs with the unregister in onDestroyView.
        loadFollowList();
        EventBusManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    /**
     * The generation must be bumped before loadFollowList so the new request captures the new
     * value, while requests already in flight keep the old one and are ignored.
     */
    public void onEventMainThread(UpdateAttentionEvent event) {
        page = 1;
        loadGeneration++;
        loadFollowList();
    }
}
