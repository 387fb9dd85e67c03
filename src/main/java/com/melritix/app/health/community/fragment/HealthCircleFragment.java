/*
 * Shows the signed-in user's suggested health circles in a pull-to-refresh list under a header
 * view. initViews builds the list, header and click handling, then registers for events. Pull,
 * login and the circle-update event all reload the list through loadSuggestCircles. For a
 * signed-out user nothing is requested and a tab-switch event is posted instead. Every path ends
 * the loading indicator and the pull refresh.
 */
package com.melritix.app.health.community.fragment;

import android.view.LayoutInflater;

import com.android.volley.VolleyError;
import com.melritix.app.healthCommunity.R;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.event.HealthCommunityChildFragmentRefreshEvent;
import com.melritix.app.health.community.event.SwitchHealthCommunityTabEvent;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.view.ItemMyCircleHeaderView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 健康圈
 */
public class HealthCircleFragment extends BaseFragment {


    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;
    private ItemMyCircleHeaderView headerView;

    @Override
    public int getLayoutId() {
        return R.layout.fg_health_circle;
    }

    @Override
    public void initViews() {
        pullLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);
        recyclerView.setColumnCount(1);

        // Inflated with the recycler as parent but not attached, so layout params come from it
        // while setHeadView places it.
        headerView = (ItemMyCircleHeaderView) LayoutInflater.from(getActivity()).inflate(R.layout.item_my_circle_header_view, recyclerView, false);
        recyclerView.setHeadView(headerView);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                //社区
                UmengHelper.reportEventByKey(getActivity(), "jkqqzwntjdj");
                // Items are the MyCircle objects added by loadSuggestCircles, and the circle id
                // opens its home page.
                MyCircle item = (MyCircle) adapter.getItem(position);
                CommunityHomePageActivity.start(getActivity(), item.getId());
            }
        });

        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                loadSuggestCircles();
            }
        });

        // Registered once the views exist, so event handlers find the fields set; the matching
        // unregister is in onDestroyView.
        EventBusManager.register(this);
    }


    /**
     * 加载推荐的的圈子
     */
    public void loadSuggestCircles() {
        if (UserManager2.getInstance().isLogin()) {
            // The header reloads along with the list, before the request is sent.
            headerView.refresh();
            ApiManager.getInitialize().requestHealthCommunitySuggestCircleList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<MyCircle>() {
                @Override
                public void onSuccess(Object bean) {
                    hideLoading();
                    pullLayout.refreshComplete();

                    List<MyCircle> myCircleList = (ArrayList<MyCircle>) bean;
                    // Old rows are cleared before the empty check, so an empty response leaves an
                    // empty list rather than stale circles.
                    recyclerView.clearList();
                    if (!ListUtils.isEmpty(myCircleList)) {

                        for (MyCircle myCircle : myCircleList) {
                            // Both display flags are switched on for every circle before the rows
                            // are added.
                            myCircle.setShowType(true);
                            myCircle.setShowOperation(true);
                        }

                        recyclerView.addData(R.layout.item_community_view, myCircleList);
                    }
                    recyclerView.notifyDataChanged();
                    // Posted only after a successful load, including an empty one, never on
                    // failure.
                    EventBusManager.post(new HealthCommunityChildFragmentRefreshEvent());
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    hideLoading();
                    pullLayout.refreshComplete();
                }

                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                    pullLayout.refreshComplete();
                }
            });
        } else {
            //如果没有登录，切换tab即可
            hideLoading();
            pullLayout.refreshComplete();
            EventBusManager.post(new SwitchHealthCommunityTabEvent());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initViews; after this the bus stops calling a fragment whose
        // views are gone.
        EventBusManager.unregister(this);
    }


    public void onEventMainThread(LoginSuccessEvent event) {
        loadSuggestCircles();
    }

    /**
     * Only a visible fragment switches tabs, so a hidden instance does not pull the user off
     * another tab.
     */
    public void onEventMainThread(LogoutSuccessEvent event) {
        //退出登录后，切换到另一个页签
        if (isVisible()) {
            EventBusManager.post(new SwitchHealthCommunityTabEvent());
        }
    }

    /**
     * A circle update rebuilds the whole suggestion list.
     */
    public void onEventMainThread(UpdateMyCircleEvent event) {
        loadSuggestCircles();
    }

}
