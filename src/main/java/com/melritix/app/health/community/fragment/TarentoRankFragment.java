/*
 * Loads and shows a ranking list of users in a recycler view. initView sets up the list and its
 * click handling, reads the rank type from the fragment arguments, and then calls loadRankingList.
 * That call sends the session's user id, token and rank type. On success the list is replaced,
 * every entry is flagged to show its rank, and the empty view is shown or hidden by the adapter's
 * size; a network error shows the empty view. loadData is empty, so a load happens only from
 * initView or an outside call to loadRankingList.
 */
package com.melritix.app.health.community.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 圈达人榜
 */
public class TarentoRankFragment extends BaseNeedNetworkFragment {

    private final static int ITEM_LAYOUT = R.layout.item_tarento_rank_view;

    private CustomRecyclerView recyclerView;
    /**
     * Stays 0 when the fragment has no arguments bundle.
     */
    private int rankType;

    private void showEmptyView() {
        showEmptyOrderView(getString(R.string.temporary_not_content), null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_tarento_ranking;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                // Adapter items are plain Objects, so only UserBean entries open a details screen;
                // other item types ignore the tap.
                Object user = recyclerAdapter.getItem(position);
                if (user instanceof UserBean) {
                    // The numeric user id is turned into a string by concatenating it with an
                    // empty string.
                    PersonalDetailsActivity.start(getContext(), ((UserBean) user).getUser_id() + "");
                }
            }
        });
        // This must run before loadRankingList, because the request reads rankType at the moment
        // it is sent.
        if (getArguments() != null) {
            rankType = getArguments().getInt("bundle_type");
        }
        loadRankingList();
    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }

    public void loadRankingList() {
        ApiManager.getInitialize().requestTarentoRankingList(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(),
                rankType,
                new JsonListener<UserBean>() {
                    @Override
                    public void onError(VolleyError error) {
                        showEmptyView();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Clearing first makes every successful load replace the rows instead of
                        // appending to them.
                        recyclerView.clearItems();
                        ArrayList<UserBean> result = (ArrayList<UserBean>) data;
                        if (result != null) {
                            // The rank flag is set on each bean before it is added, so the item
                            // view can read it when it binds.
                            for (UserBean userBean : result) {
                                userBean.setShowRank(true);
                            }
                        }
                        recyclerView.addItems(ITEM_LAYOUT, result);
                        recyclerView.notifyDataChanged();
                        // The check uses the adapter's list after adding, so both an empty
                        // response and a null one end in the empty view.
                        if (recyclerView.getAdapterList().size() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                    }

                    @Override
                    public void onFail(JSONObject response) {

                    }
                });
    }
}
