/*
 * Shows a pull-to-refresh list of suggested circles, with a header view that holds the user's own
 * circles and a fixed footer view. initView wires the views, the refresh gesture and item clicks,
 * and registers the fragment with EventBusManager; onDestroyView unregisters it. Every reload goes
 * through loadSuggestCircles, which is triggered by a pull, a LoginSuccessEvent or an
 * UpdateMyCircleEvent. It does nothing unless a user is logged in. Otherwise it asks the header to
 * reload its circles and replaces the list with the suggestions fetched for the current latitude
 * and longitude.
 */
package com.melritix.app.health.community.fragment;

import android.view.LayoutInflater;

import com.android.volley.VolleyError;
import com.melritix.app.healthCommunity.R;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.view.CircleRecommendFootView;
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

public class HealthCommunityCircleFragment extends BaseFragment {

    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;
    private ItemMyCircleHeaderView headerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_community_circle;
    }

    @Override
    public void initView() {

        pullLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);

        // The header is inflated against recyclerView with attachToRoot false, so it takes the
        // list's layout params but is attached only through setHeadView.
        headerView = (ItemMyCircleHeaderView) LayoutInflater.from(getActivity()).inflate(R.layout.item_my_circle_header_view, recyclerView, false);
        recyclerView.setHeadView(headerView);

        CircleRecommendFootView footView = (CircleRecommendFootView) LayoutInflater.from(getActivity()).inflate(R.layout.circle_recommed_foot_view, recyclerView, false);
        recyclerView.setFootView(footView);

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // Reports the click through UmengHelper before opening the circle page.
                UmengHelper.reportEventByKey(getActivity(), "jkqqzwntjdj");

                // The adapter's item at position i is cast to MyCircle, and its id opens
                // CommunityHomePageActivity.
                MyCircle myCircle = (MyCircle) recyclerAdapter.getItem(i);
                CommunityHomePageActivity.start(getActivity(), myCircle.getId());

            }
        });

        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSuggestCircles();
            }
        });

        // Pairs with the unregister in onDestroyView, so event delivery follows the view's
        // lifecycle rather than the fragment's.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    public void loadSuggestCircles() {
        // When no user is logged in, nothing is requested and neither the header nor the list
        // changes.
        if (UserManager2.getInstance().isLogin()) {
            // The header reloads the user's own circles through its own call, separately from the
            // suggestion request below.
            headerView.loadMyCircles();
            ApiManager.getInitialize().requestHealthCommunitySuggestCircleList(CityUtils.getLatitude(), CityUtils.getLongitude(), new JsonListener<MyCircle>() {
                @Override
                public void onError(VolleyError error) {
                    // pullLayout.refreshComplete() runs first on every outcome: error, fail and success alike.
                    pullLayout.refreshComplete();
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    pullLayout.refreshComplete();
                }

                @Override
                public void onSuccess(Object t) {
                    pullLayout.refreshComplete();
                    List<MyCircle> list = (ArrayList<MyCircle>) t;
                    // Items are cleared before the emptiness check, so an empty or null result
                    // leaves an empty list rather than the previous suggestions.
                    recyclerView.clearItems();
                    if (!ListUtils.isEmpty(list)) {
                        for (MyCircle tiezi : list) {
                            // Each suggested circle is flagged with setShowType(true) before the
                            // batch is added with the item_community_view layout.
                            tiezi.setShowType(true);
                        }
                        recyclerView.addItems(R.layout.item_community_view, list);
                    }
                    // Runs on both branches, so the adapter redraws even when the list has just
                    // been emptied.
                    recyclerView.notifyDataChanged();
                }
            });
        }
    }


    /**
     * Reloads after login, when the login check in loadSuggestCircles now passes.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadSuggestCircles();
    }

    /**
     * A change to the user's circles reloads both the header and the suggestions.
     */
    public void onEventMainThread(UpdateMyCircleEvent event) {
        loadSuggestCircles();
    }

}
