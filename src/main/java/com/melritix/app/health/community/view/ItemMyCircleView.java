/*
 * Shows the suggested-circle list with a recommendation footer inside a pull-to-refresh container.
 * initView sets up the list and starts loadSuggestCircles at once. Every response, success or
 * failure, ends the pull layout's refresh, and a successful one replaces the rows and toggles the
 * empty layout. setmPullLayout must therefore supply the pull layout before the first response
 * arrives.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemMyCircleView extends CustomRecyclerItemView {

    private CustomRecyclerView recyclerView;

    private LinearLayout emptyLayout;

    /**
     * Parallels the adapter's rows so a click position can be mapped to its MyCircle.
     */
    private ArrayList<MyCircle> circles;

    private static final int layoutId = R.layout.item_community_view;

    private PtrClassicFrameLayout pullLayout;

    public ItemMyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, true, false);
        // The footer is inflated without attaching it to the list, then set as the list's foot
        // view.
        CircleRecommendFootView recommendFootView = (CircleRecommendFootView) LayoutInflater.from(getContext()).inflate(R.layout.circle_recommed_foot_view, recyclerView, false);
        recyclerView.setFootView(recommendFootView);
        circles = new ArrayList<MyCircle>();
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                MyCircle myCircle = circles.get(position);
                CommunityHomePageActivity.start(getContext(), myCircle.getId());
            }
        });
        loadSuggestCircles();
    }

    /**
     * Does nothing; rows come only from loadSuggestCircles.
     */
    @Override
    public void bindData(Object data) {

    }

    public void loadSuggestCircles() {
        ApiManager.getInitialize().requestHealthCommunitySuggestCircleList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<MyCircle>() {
            @Override
            public void onSuccess(Object response) {
                pullLayout.refreshComplete();
                ArrayList<MyCircle> data = (ArrayList<MyCircle>) response;
                // A null response leaves circles and the existing rows uncleared.
                if (data != null) {
                    circles.clear();
                    recyclerView.clearItems();
                    circles.addAll(data);
                }
                recyclerView.addItems(layoutId, data);
                recyclerView.notifyDataSetChanged();
                // The empty layout shows only when the adapter ends up with no rows.
                emptyLayout.setVisibility(recyclerView.getAdapterList().size()
                        > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(JSONObject errorObject) {
                pullLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                pullLayout.refreshComplete();
            }
        });
    }

    /**
     * Stores the pull layout whose refreshComplete every request callback calls.
     */
    public void setmPullLayout(PtrClassicFrameLayout mPullLayout) {
        this.pullLayout = mPullLayout;
    }
}
