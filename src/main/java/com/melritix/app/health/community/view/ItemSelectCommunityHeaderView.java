/*
 * Acts as the header of the community-selection screen, listing the user's own circles. initViews
 * sets up a nested CustomRecyclerView, then requests the list with the current user id and token.
 * The response fills both the recycler and a parallel circles list, which click positions index
 * into. An item click or the title bar's more action reaches SelectCommunityActivity only when the
 * view's context is that activity.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.GroupTitleBar;
import com.melritix.app.health.community.activity.CommunityActivity;
import com.melritix.app.health.community.activity.SelectCommunityActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemSelectCommunityHeaderView extends CustomRecyclerItemView {
    /**
     * Every circle row in the nested list is built from this layout.
     */
    private static final int layoutResId = R.layout.item_select_community_view;
    private CustomRecyclerView recyclerView;
    /**
     * Filled in the same order as the recycler's items, so a clicked position maps to its
     * MyCircle.
     */
    ArrayList<MyCircle> circles;
    private LinearLayout emptyLayout;
    private GroupTitleBar titleBar;

    public ItemSelectCommunityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is asynchronous. Until it succeeds, neither the list nor the empty layout is
     * changed.
     */
    private void loadCircles() {
        ApiManager.getInitialize().requestHealthCommunityMyCircleList(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(), new JsonListener<MyCircle>() {
                    @Override
                    public void onSuccess(Object response) {
                        ArrayList<MyCircle> dataList  = (ArrayList<MyCircle>) response;
                        // The recycler is cleared before adding, but circles is only appended to.
                        // Both are filled from the same dataList.
                        recyclerView.clearItems();
                        if (dataList != null) {
                            circles.addAll(dataList);
                        }
                        recyclerView.addItems(layoutResId, dataList);
                        recyclerView.notifyDataChanged();
                        // The empty layout is chosen from the adapter's size after adding. A null
                        // or empty response shows emptyLayout instead of the list.
                        if (recyclerView.getAdapterList().size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    // Failures and network errors are ignored, so the views keep their initial
                    // visibility.
                    @Override
                    public void onFail(JSONObject errorMsg) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    @Override
    public void initViews() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false, false);
        circles = new ArrayList<>();
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                // Outside SelectCommunityActivity, item taps do nothing.
                if (getContext() instanceof SelectCommunityActivity) {
                    ((SelectCommunityActivity) getContext()).onCircleSelected(circles.get(position));
                }
            }
        });
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_circle_layout);
        titleBar = (GroupTitleBar) findViewById(R.id.gtb_guess_you_like);


        // The more action reports an analytics event, then opens CommunityActivity for a result
        // with request code 28689.
        titleBar.setOnMoreClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof SelectCommunityActivity) {
                    SelectCommunityActivity selectCommunityActivity = (SelectCommunityActivity) getContext();
                    UmengHelper.reportEventByKey(getContext(), "jkqqzgdqzdj");
                    CommunityActivity.startForResult(selectCommunityActivity, 28689);
                }
            }
        });

        // Loading starts from initViews, so each new header view issues its own request.
        loadCircles();
    }

    /**
     * There is no per-item data, because the header fills itself from the network.
     */
    @Override
    public void bindItem(Object item) {

    }
}
