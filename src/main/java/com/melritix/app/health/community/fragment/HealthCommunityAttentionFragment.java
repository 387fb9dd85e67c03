/*
 * Lists posts from what the signed-in user follows, ten per page, with pull-to-refresh and
 * load-more. Both gestures, the login event and the attention-update event all go through
 * loadAttentionList. That method reloads from page 1 (UP) or fetches the next page (DOWN).
 * pageIndex is the only paging state: it is reset on UP and advanced after each successful page.
 */
package com.melritix.app.health.community.fragment;

import com.android.volley.VolleyError;
import com.melritix.app.healthCommunity.R;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 健康圈关注
 */
public class HealthCommunityAttentionFragment extends BaseNeedNetworkFragment {

    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;

    /**
     * Next page to request, starting at 1 and shared by refresh and load-more.
     */
    private int pageIndex = 1;

    @Override
    public void onReload() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_community_attention;
    }

    @Override
    public void initViews() {
        pullLayout = (PtrClassicFrameLayout) getRootView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getRootView().findViewById(R.id.recycler_view);

        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAttentionList(Constants.RecyclerSlide.UP);
            }
        });

        recyclerView.setLinearLayout(1, false);

        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                //帖子详情
                UmengHelper.reportEventByKey(getActivity(), "jkqgzltzdj");
                // Items are the Tiezi posts added by loadAttentionList, and the id opens the post
                // detail.
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.start(getActivity(), tiezi.getId());
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAttentionList(Constants.RecyclerSlide.DOWN);
            }
        });

        // Needed for the login and attention-update handlers; the matching unregister is in
        // onDestroy.
        EventBusManager.register(this);
    }

    /**
     * 加载关注列表
     */
    private void loadAttentionList(final Constants.RecyclerSlide slide) {

        // A refresh restarts at page 1 before the request, so a load-more after it asks for page
        // 2.
        if (slide == Constants.RecyclerSlide.UP) {
            pageIndex = 1;
        }

        if (UserManager2.getInstance().isLogin()) {
            ApiManager.getInitialize().requestHealthCommunityAttention(String.valueOf(pageIndex), String.valueOf(10), new JsonListener<Tiezi>() {

                @Override
                public void onSuccess(Object bean) {
                    pullLayout.refreshComplete();
                    List<Tiezi> attentionList = (List<Tiezi>) bean;

                    if (slide == Constants.RecyclerSlide.UP) {
                        // Old rows are cleared only on refresh, and only once the response
                        // arrives, so the list stays filled while loading.
                        recyclerView.clearItems();
                    }

                    // The same page size of 10 used in the request is passed here.
                    recyclerView.addData(R.layout.item_health_community_view, attentionList, 10);
                    recyclerView.notifyDataChanged();
                    // The no-content view shows only when the first page is empty; an empty later
                    // page keeps the content view.
                    if (ListUtils.isEmpty(attentionList) && pageIndex == 1) {
                        showNoContentView();
                    } else {
                        showContentView();
                    }
                    // Incremented only on success, so a failed load-more retries the same page.
                    // After pages 1 and 2 load, pageIndex is 3.
                    pageIndex++;
                }

                @Override
                public void onFail(JSONObject jsonObject) {
                    pullLayout.refreshComplete();
                }

                @Override
                public void onError(VolleyError error) {
                    pullLayout.refreshComplete();
                }
            });
        }
    }

    @Override
    public ViewContainer getViewContainer() {
        // The content_layout view must be a ViewContainer, or this throws ClassCastException.
        return (ViewContainer) getRootView().findViewById(R.id.content_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        loadAttentionList(Constants.RecyclerSlide.UP);
    }

    public void onEventMainThread(UpdateAttentionEvent event) {
        loadAttentionList(Constants.RecyclerSlide.UP);
    }
}
