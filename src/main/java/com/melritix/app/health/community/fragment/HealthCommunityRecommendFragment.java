/*
 * Shows a paged feed of posts below a HealthCommunityHeaderView: pull-to-refresh reloads page one,
 * and scrolling to the end appends the next page. Both paths go through loadData, which keeps
 * pageIndex as the next page to request. An UP request resets it to 1 and clears the list on
 * success, while a DOWN request appends. Login and logout events reload from page one, and a
 * DIanZanEvent marks the matching post as liked locally and raises its count without a request.
 * The fragment registers with EventBusManager in initView and unregisters in onDestroy.
 */
package com.melritix.app.health.community.fragment;

import android.view.LayoutInflater;

import com.android.volley.VolleyError;
import com.melritix.app.healthCommunity.R;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.event.DIanZanEvent;
import com.melritix.app.health.community.view.HealthCommunityHeaderView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthCommunityRecommendFragment extends BaseFragment {

    private CustomRecyclerView recyclerView;
    private HealthCommunityHeaderView headerView;
    private PtrClassicFrameLayout pullLayout;

    /**
     * Next page to request, starting at 1. An UP load resets it to 1, and it advances only after a
     * non-empty page arrives.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_community_recommend;
    }

    @Override
    public void initView() {

        pullLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);
        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the header's own data and the first page of posts together.
                headerView.loadData();
                loadData(Constants.RecyclerSlide.UP);
            }
        });


        recyclerView.setLinearLayout(1, false);
        headerView = (HealthCommunityHeaderView) LayoutInflater.from(getRootView().getContext()).inflate(R.layout.fragment_health_community_header, recyclerView, false);
        recyclerView.setHeadView(headerView);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // Casts the clicked item to Tiezi, opens its details by id, then reports the click
                // through UmengHelper.
                Tiezi tiezi = (Tiezi) recyclerAdapter.getItem(i);
                InvitationDetailsActivity.start(getActivity(), tiezi.getId());
                UmengHelper.reportEventByKey(getActivity(), "jkqsytzdj");
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list appends the page held in pageIndex.
                loadData(Constants.RecyclerSlide.DOWN);
            }
        });

        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * type decides both the page requested and whether the list is replaced or extended. For
     * example, after two loaded pages pageIndex is 3: a DOWN call requests page 3, while an UP
     * call requests page 1 and clears the old items on success.
     */
    void loadData(Constants.RecyclerSlide type) {

        if (type == Constants.RecyclerSlide.UP) {
            pageIndex = 1;
        }

        // Sends pageIndex and a page size of 10 as strings, along with the user id and the device
        // id.
        ApiManager.getInitialize().requestHealthCommunityTieZiList2(
                String.valueOf(pageIndex),
                String.valueOf(10),
                UserManager2.getInstance().getUserId(),
                DeviceUtils.getDeviceId(),
                new JsonListener<Tiezi>() {
                    @Override
                    public void onError(VolleyError error) {
                        pullLayout.refreshComplete();
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        pullLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(Object t) {
                        // The refresh indicator is ended on every outcome, load-more requests
                        // included.
                        pullLayout.refreshComplete();
                        List<Tiezi> list = (ArrayList<Tiezi>) t;
                        // Clearing happens in the callback, not before the request, so the old
                        // list stays visible until new data arrives and is kept if the request
                        // fails.
                        if (type == Constants.RecyclerSlide.UP) {
                            recyclerView.clearItems();
                        }
                        if (!ListUtils.isEmpty(list)) {
                            for (int i = 0, size = list.size(); i < size; i++) {
                                // Each post gets setClickNameAndAvatar(1) and an empty creation
                                // time before display.
                                list.get(i).setClickNameAndAvatar(1);
                                list.get(i).setGmt_createtime("");
                            }
                            // pageIndex moves forward only when the page had items, so after an
                            // empty page the next DOWN request asks for the same page number
                            // again.
                            pageIndex++;
                        }
                        // Passes the same 10 used as the request's page size, and runs even when
                        // list is empty or null.
                        recyclerView.addItems(R.layout.item_health_community_view, list, 10);
                        recyclerView.notifyDataChanged();
                    }
                });

    }

    public void onEventMainThread(LoginSuccessEvent event) {
        loadData(Constants.RecyclerSlide.UP);
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        loadData(Constants.RecyclerSlide.UP);
    }

    /**
     * Every item's data is cast to Tiezi. The first post whose id equals the liked id gets has_yes
     * set to "1" and one added to yes_count, and the loop stops there.
     */
    public void onEventMainThread(DIanZanEvent event) {
        List<RecyclerItem> list = recyclerView.getAdapterList();
        for (RecyclerItem item : list) {
            Tiezi tiezi = (Tiezi) item.getData();
            if (event.getLikeId().equals(tiezi.getId())) {
                tiezi.setHas_yes("1");
                tiezi.setYes_count(1 + tiezi.getYes_count());
                break;
            }
        }
        // The redraw runs whether or not a post matched.
        recyclerView.notifyDataChanged();
    }

}
