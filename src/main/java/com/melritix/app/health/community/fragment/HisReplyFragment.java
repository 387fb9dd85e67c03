/*
 * Shows a paged list of one user's replies for the USER_ID argument, loaded ten at a time with the
 * signed-in user's id and token. All loads go through loadReplies, which is triggered from
 * onActivityCreated, loadData and the recycler's load-more callback. Results on page 1 replace the
 * list and later pages append to it. Failures and empty results show the no-content view only
 * while the list holds nothing.
 */
package com.melritix.app.health.community.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.scroll.headScroll.HeadScrollContainer;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HisReplyFragment extends BaseNeedNetworkFragment implements HeadScrollContainer.ScrollViewProvider {
    String userId = "";
    private CustomRecyclerView recyclerView;
    /**
     * The 1-based page for the next request. It moves forward only after a full page of 10 comes
     * back.
     */
    private int page = 1;

    private void loadReplies() {
        ApiManager.getInitialize().requestHisReplyList(userId, UserManager2.getInstance().getUserId(), UserManager2
                        .getInstance().getToken(),
                page, 10, new JsonListener<HealthCommunityMessage>() {
                    @Override
                    public void onError(VolleyError error) {
                        finishFailedLoad();
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        finishFailedLoad();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        ArrayList<HealthCommunityMessage> list = (ArrayList<HealthCommunityMessage>) object;
                        if (!ListUtils.isEmpty(list)) {
                            // Clears only on page 1, so the first load replaces the list and later
                            // pages append. After a short first page, page stays at 1, so the next
                            // load replaces the list again instead of duplicating rows.
                            if (page == 1) {
                                recyclerView.clearData();
                            }
                            // When fewer than 10 items come back, page stays the same, so the next
                            // load asks for the same page again.
                            if (list.size() == 10) {
                                page++;
                            }
                        }
                        recyclerView.addData(R.layout.item_health_community_message, list, 10);
                        recyclerView.notifyDataChanged();
                        // The placeholder appears only when the adapter still has no rows after
                        // the add.
                        if(recyclerView.getAdapterList().size()<=0){
                            showNoContentView();
                        }
                    }
                });
    }

    /**
     * Gives the load-more footer status 0. It shows the no-content view only when nothing was
     * loaded before, so earlier pages stay visible after a failed load-more.
     */
    private void finishFailedLoad() {
        recyclerView.setFootLoadMoreStatus(0);
        if (recyclerView.getAdapterList().size() <= 0) {
            showNoContentView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_his_reply;
    }

    @Override
    public void initView() {
        // The arguments bundle is required here; USER_ID names the user whose replies are listed.
        userId = getArguments().getString("USER_ID");

        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);

        recyclerView.setLinearLayout(1);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadReplies();
            }
        });
    }

    @Override
    public void loadData() {
        loadReplies();
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    @Override
    public CustomRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadReplies();
    }
}
