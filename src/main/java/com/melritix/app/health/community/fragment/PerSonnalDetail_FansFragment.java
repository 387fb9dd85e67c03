/*
 * Shows the fans list of the user given in the "USER_ID" argument, asking the same API for list
 * kind "2" where the following lists pass "1", ten rows per page. Each row opens
 * PersonalDetailsActivity for that user. loadFansList reads the shared page field both when
 * sending and inside its callback. Any UpdateAttentionEvent resets page to 1 and reloads,
 * whichever profile is shown. Registration runs from initView until onDestroy.
 */
package com.melritix.app.health.community.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.resource.R;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类描述:粉丝
 */
public class PerSonnalDetail_FansFragment extends BaseFragment {

    private static final int itemLayoutId = R.layout.item_tarento_rank_view;

    private int page = 1;

    private CustomRecyclerView recyclerView;

    /**
     * Mirrors the loaded fans. It is cleared whenever a response finds page at 1, and extended
     * with every non-null page.
     */
    private ArrayList<UserBean> users = new ArrayList<UserBean>();

    String userId = "";


    void loadFansList() {
        ApiManager.getInitialize().requestHealthCommunityFocusOrFensiList(userId, "2", page + "", "10", new JsonListener<UserBean>() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<UserBean> list = (ArrayList<UserBean>) o;
                if (list != null) {
                    // Reads page at response time, not send time. If a reset to 1 happens before
                    // an older page-2 response arrives, that response clears the list and becomes
                    // the first page.
                    if (page == 1) {
                        users.clear();
                        recyclerView.clearItems();
                    }
                    users.addAll(list);
                    // A full page of 10 moves to the next page; a shorter page leaves page
                    // unchanged for the next load-more.
                    if (list.size() == 10) {
                        page++;
                    }
                }
                // Runs even for a null list. No empty view is shown here, whatever the row count.
                recyclerView.addItems(itemLayoutId, list, 10);
                recyclerView.loadComplete();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // Failure only resets the footer. Rows and page are kept, so the next load-more
                // asks for the same page.
                recyclerView.setFootLoadMoreStatus(0);

            }

            @Override
            public void onError(VolleyError volleyError) {
                recyclerView.setFootLoadMoreStatus(0);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_detail_invitation;
    }

    @Override
    public void initView() {
        userId = getArguments().getString("USER_ID");
        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1, false, getResources().getColor(R.color.gray_line));
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // The tapped position indexes the adapter's list, and a row without a UserBean is
                // ignored.
                UserBean bean = (UserBean) recyclerView.getAdapterList().get(position).getData();
                if (bean != null) {
                    PersonalDetailsActivity.start(getActivity(), bean.getUser_id() + "");
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFansList();
            }
        });

        // The first load runs as soon as the views are wired.
        loadFansList();
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * There is no userId check here, so every attention change reloads this list from page 1.
     */
    public void onEventMainThread(UpdateAttentionEvent event) {
        page=1;
        loadFansList();
    }
}
