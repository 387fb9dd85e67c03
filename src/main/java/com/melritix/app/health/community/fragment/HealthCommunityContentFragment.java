/*
 * Shows a paged feed of community posts, choosing the recommended list when the "bundle_type"
 * argument is 1 and the newest feed for any other value. loadData(slide) sends the request to one
 * of two loaders that share the page counter: UP starts again from page 1 and swaps the list out
 * on success, while DOWN, fired by load-more, appends the next page. Every response, including
 * failures and errors, posts a RefreshCompleteEvent so that a pull-to-refresh container outside
 * this fragment can stop its indicator. Event-bus handlers reload the feed on login, logout and
 * RefreshStartEvent, move a commented post to the top and mark a liked post. The list view is
 * exposed to HeadScrollContainer through ScrollViewProvider.
 */
package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.event.CommentInvitationEvent;
import com.melritix.app.health.community.event.DIanZanEvent;
import com.melritix.app.health.community.event.RecommendListRefreshEvent;
import com.melritix.app.health.community.event.RefreshCompleteEvent;
import com.melritix.app.health.community.event.RefreshStartEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.recycler.adapter.RecyclerAdapter.ItemClickListener;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthCommunityContentFragment extends BaseNeedNetworkFragment implements HeadScrollContainer.ScrollViewProvider {
    private static final int itemLayoutId = R.layout.item_health_community_view;

    private CustomRecyclerView recyclerView;
    /**
     * Next page to request, 1-based and shared by both loaders. It only advances when a batch
     * comes back non-empty, so an empty reply leaves the next load-more on the same page.
     */
    private int page = 1;
    /**
     * 类型：1显示推荐帖子，2显示最新帖子
     */
    private int contentType;

    @Override
    public int getLayoutId() {
        return R.layout.fg_health_community_content;
    }

    /**
     * Example: UP sets page to 1 and requests page 1 with a size of 10. Ten posts come back, so
     * page becomes 2. A following DOWN then requests page 2 and appends what it gets.
     */
    public void loadData(final Constants.RecyclerSlide slide) {
        if (contentType == 1) {
            loadTieZiList(slide);
        } else {
            loadNewestFeed(slide);
        }
    }

    private void loadNewestFeed(final Constants.RecyclerSlide slide) {
        if (slide == Constants.RecyclerSlide.UP) {
            page = 1;
        }

        // The same size of 10 is passed to addData along with the batch.
        ApiManager.getInitialize().requestHealthCommunityNewestFeed(page, 10, new JsonListener<Tiezi>() {
            @Override
            public void onSuccess(Object obj) {
                // The completion event is posted first on every path, so a failed or erroring
                // request still ends the refresh, and the list is left unchanged.
                postRefreshComplete();
                hideEmptyView();
                List<Tiezi> dataList = (List<Tiezi>) obj;
                // Clearing waits for a successful response, so the old items stay on screen until
                // new ones arrive.
                if (slide == Constants.RecyclerSlide.UP) {
                    recyclerView.clearData();
                }

                if (!ListUtils.isEmpty(dataList)) {
                    int count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        dataList.get(i).setClickNameAndAvatar(1);
                    }
                    page++;
                }
                // Runs even when the batch is empty or null, so the adapter sees every response.
                recyclerView.addData(itemLayoutId, dataList, 10);
                recyclerView.refresh();
            }

            @Override
            public void onFail(JSONObject json) {
                postRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                postRefreshComplete();
            }
        });
    }

    private void loadTieZiList(final Constants.RecyclerSlide slide) {
        if (slide == Constants.RecyclerSlide.UP) {
            page = 1;
        }

        // The recommended endpoint takes page and size as strings, plus the current user id and
        // device id.
        ApiManager.getInitialize().requestHealthCommunityTieZiList2(String.valueOf(page), String.valueOf(10), UserManager2.getInstance().getUserId(), HealthUtils.getDeviceId(), new JsonListener<Tiezi>() {
            @Override
            public void onSuccess(Object obj) {
                postRefreshComplete();
                hideEmptyView();
                List<Tiezi> dataList = (ArrayList<Tiezi>) obj;
                if (slide == Constants.RecyclerSlide.UP) {
                    recyclerView.clearData();
                    // Only a successful first-page load of the recommended list announces
                    // RecommendListRefreshEvent.
                    EventBusManager.post(new RecommendListRefreshEvent());
                }
                if (!ListUtils.isEmpty(dataList)) {
                    int count = dataList.size();
                    for (int i = 0; i < count; i++) {
                        dataList.get(i).setClickNameAndAvatar(1);
                        // Only recommended posts get setFrom(1). The newest feed sets just the
                        // click flag.
                        dataList.get(i).setFrom(1);
                    }
                    page++;
                }
                recyclerView.addData(itemLayoutId, dataList, 10);
                recyclerView.refresh();
            }

            @Override
            public void onFail(JSONObject json) {
                postRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                postRefreshComplete();
            }
        });
    }

    private void postRefreshComplete() {
        EventBusManager.post(new RefreshCompleteEvent());
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Must run before any load, because contentType decides which endpoint loadData uses.
        contentType = bundle.getInt("bundle_type", 1);

        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(final RecyclerAdapter adapter, int position) {
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.startFromFeed(getActivity(), tiezi.getId());

                // In the recommended tab, a click on position 0 reports an extra event before the
                // general click-rate event. For newest, only type 2 reports.
                if (contentType == 1) {
                    if (position == 0) {
                        UmengHelper.reportEventByKey(getContext(), "Healthcircle_Homepagefirstpost_click");
                    }
                    UmengHelper.reportEventByKey(getContext(), "healthcircle_recommendedposts_clickrate");
                } else if (contentType == 2) {
                    UmengHelper.reportEventByKey(getContext(), "healthcircle_thelatestposts_clickrate");
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more always continues from the current page and never resets it.
                loadData(Constants.RecyclerSlide.DOWN);
            }
        });
    }

    @Override
    public void loadData() {
        if (contentType == 1) {
            loadTieZiList(Constants.RecyclerSlide.UP);
        } else {
            loadNewestFeed(Constants.RecyclerSlide.UP);
        }
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts before registering on the bus. Its response arrives
        // asynchronously, so registration order does not affect it.
        loadData(Constants.RecyclerSlide.UP);
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        loadData(Constants.RecyclerSlide.UP);
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        loadData(Constants.RecyclerSlide.UP);
    }

    /**
     * Finds the commented post by Tiezi.equals, moves that wrapper to index 0 and redraws, so the
     * latest-commented post shows first.
     */
    public void onEventMainThread(CommentInvitationEvent event) {
        List<CircleHomePageData> dataList = recyclerView.getAdapterList();
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            CircleHomePageData itemData = dataList.get(i);
            Tiezi tiezi = (Tiezi) itemData.getData();
            if (tiezi.equals(event.getTiezi())) {
                dataList.remove(i);
                dataList.add(0, itemData);
                recyclerView.refresh();
            }
        }
    }

    /**
     * Only the first post whose id matches getLikeId is updated: it is flagged "1" and its count
     * goes up by one. The redraw happens whether or not a match was found.
     */
    public void onEventMainThread(DIanZanEvent event) {
        List<CircleHomePageData> dataList = recyclerView.getAdapterList();
        for (CircleHomePageData dataItem : dataList) {
            Tiezi tiezi = (Tiezi) dataItem.getData();
            if (event.getLikeId().equals(tiezi.getId())) {
                tiezi.setHas_yes("1");
                tiezi.setYes_count(tiezi.getYes_count() + 1);
                break;
            }
        }

        recyclerView.refresh();
    }

    public void onEventMainThread(RefreshStartEvent event) {
        loadData(Constants.RecyclerSlide.UP);
    }

    /**
     * HeadScrollContainer uses this view to coordinate scrolling. It is null until initView has
     * run.
     */
    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
