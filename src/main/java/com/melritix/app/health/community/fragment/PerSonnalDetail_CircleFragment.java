/*
 * Shows the circles a given user has joined, read from the USER_ID argument, as a single unpaged
 * list. loadCircles fetches the whole list at once. On success with data it replaces both the
 * local circles copy and the rows, and it hides each circle's operation option. Load-more never
 * requests anything; it only sets the footer status. A tap opens that circle's home page. Loads
 * start from loadData, onActivityCreated and every UpdateMyCircleEvent, and the no-content view
 * appears whenever a load leaves no rows.
 */
package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类描述：已经加入的圈子
 */
public class PerSonnalDetail_CircleFragment extends BaseNeedNetworkFragment
        implements HeadScrollContainer.ScrollViewProvider {
    private static final int itemLayout = R.layout.item_community_view;
    private CustomRecyclerView recyclerView;

    private ArrayList<MyCircle> circles = new ArrayList<>();
    /**
     * Replaced in initView by the USER_ID argument; the empty default holds only before that.
     */
    private String userId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_detail_invitation;
    }

    @Override
    public void initView() {
        userId = getArguments().getString("USER_ID");
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Reads the row from the recycler view's adapter list instead of the adapter
                // parameter and unwraps its CircleHomePageData, so every row must hold a MyCircle.
                MyCircle myCircle = (MyCircle) ((CircleHomePageData) recyclerView.getAdapterList().get(position)).getData();
                CommunityHomePageActivity.start(getActivity(), myCircle.getId());
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The circle list comes in one response, so load-more sets the footer load-more
                // status to 2 instead of requesting a page.
                recyclerView.setFootLoadMoreStatus(2);
            }
        });
    }

    @Override
    public void loadData() {
        loadCircles();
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
     * Fetches every circle of userId in one request, with no page or size.
     */
    void loadCircles() {
        ApiManager.getInitialize().requestHealthCommunityUserCircleList(userId, new JsonListener<MyCircle>() {
            @Override
            public void onError(VolleyError error) {
                // Rows already shown are kept; the no-content view appears only when nothing is
                // listed.
                if (recyclerView.getAdapterList().size() <= 0) {
                    showNoContentView();
                }
            }

            @Override
            public void onFail(JSONObject response) {
                if (recyclerView.getAdapterList().size() <= 0) {
                    showNoContentView();
                }
            }

            @Override
            public void onSuccess(Object o) {
                ArrayList<MyCircle> data = (ArrayList<MyCircle>) o;
                if (data != null) {
                    // Clearing happens only when data arrives, so a null result does not clear the
                    // previous rows here.
                    circles.clear();
                    recyclerView.clearItems();
                    circles.addAll(data);
                    for (MyCircle myCircle : data) {
                        // Hides the operation option on every circle before the rows are added.
                        myCircle.setShowOperation(false);
                    }
                }
                recyclerView.addItems(itemLayout, data);
                recyclerView.notifyDataChanged();
                if (recyclerView.getAdapterList().size() <= 0) {
                    showNoContentView();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCircles();
        // Registers for circle-update events until onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Any change to the user's circles reloads the full list, which replaces the rows.
     */
    public void onEventMainThread(UpdateMyCircleEvent event) {
        loadCircles();
    }

}
