/*
 * Shows the following list of the user whose id arrives in the "USER_ID" argument, paged ten at a
 * time, with each row opening that user's PersonalDetailsActivity. loadUsers is called from
 * initView, load-more, loadData and the event handler. It records the page it asked for, so the
 * response decides clearing and the next page from that value rather than from the live field. On
 * UpdateAttentionEvent it reloads from page 1, but only when the profile shown belongs to the
 * signed-in user. Event bus registration runs from initView until onDestroy.
 */
package com.melritix.app.health.community.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.resource.R;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 类描述:关注
 */
public class PerSonnalDetail_AttentionFragment extends BaseNeedNetworkFragment {

    private static final int itemLayoutId = R.layout.item_tarento_rank_view;

    private int page = 1;
    /**
     * True unless the first row is laid out with its top exactly at 0, as set by the scroll
     * listener.
     */
    private boolean scrolled;

    private CustomRecyclerView recyclerView;

    /**
     * Mirrors the loaded users. It is cleared on page-1 responses and extended with every non-null
     * page.
     */
    private ArrayList<UserBean> users = new ArrayList<UserBean>();

    /**
     * Empty until initView reads the argument, so the event check fails before then.
     */
    String userId = "";


    void loadUsers() {
        // Fixed at send time. If page is reset to 1 while a page-2 request is pending, that page-2
        // response still counts as page 2 and does not clear the list.
        final int requestPage = page;
        ApiManager.getInitialize().requestHealthCommunityFocusOrFensiList(userId, "1", requestPage + "", "10", new JsonListener<UserBean>() {
            @Override
            public void onSuccess(Object o) {
                ArrayList<UserBean> list = (ArrayList<UserBean>) o;
                if (list != null) {
                    if (requestPage == 1) {
                        users.clear();
                        recyclerView.clearItems();
                    }
                    users.addAll(list);
                    if (list.size() == 10) {
                        // Derived from the requested page, not from incrementing the field. A full
                        // page-1 response always sets page to 2.
                        page = requestPage + 1;
                    }
                }
                recyclerView.addItems(itemLayoutId, list, 10);
                recyclerView.loadComplete();
                // Only the empty view is switched here; a non-empty result leaves the view state
                // as it was.
                if (recyclerView.getAdapterList().size() <= 0) {
                    showNoContentView();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // Failures only reset the footer. Rows and page stay as they are, so load-more
                // repeats the same page.
                recyclerView.setFootLoadMoreStatus(0);
            }

            @Override
            public void onError(VolleyError volleyError) {
                recyclerView.setFootLoadMoreStatus(0);
            }
        });
    }

    @Override
    public void loadData() {
        loadUsers();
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
                // The position indexes the adapter's list, and the row data is cast to UserBean; a
                // null bean makes the tap do nothing.
                UserBean bean = (UserBean) recyclerView.getAdapterList().get(position).getData();
                if (bean != null) {
                    PersonalDetailsActivity.start(getActivity(), bean.getUser_id() + "");
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerViw, int dx, int dy) {
                super.onScrolled(recyclerViw, dx, dy);
                // findViewByPosition returns null when row 0 is not laid out, so a list scrolled
                // past its first row counts as scrolled.
                View firstView = recyclerView.getLayoutManager().findViewByPosition(0);
                if (firstView != null && firstView.getTop() == 0) {
                    scrolled = false;
                } else {
                    scrolled = true;
                }
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadUsers();
            }
        });

        // The initial load runs here as well as through loadData.
        loadUsers();
        EventBusManager.register(this);
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) getRootView().findViewById(R.id.content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(UpdateAttentionEvent event) {
        // Refreshes only when userId is non-empty according to SpanUtils.isEmpty and equals the
        // signed-in user's id, that is, when viewing one's own profile.
        if (!SpanUtils.isEmpty(userId) && userId.equals(UserManager2.getInstance().getUserId())) {
            page=1;
            loadUsers();
        }
    }
}
