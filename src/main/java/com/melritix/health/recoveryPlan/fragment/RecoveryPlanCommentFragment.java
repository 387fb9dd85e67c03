/*
 * Shows a paged list of comments for one plan and reacts to a pull gesture defined by
 * TouchCallbackLayout.PullHeadCallback. setPlanId and refresh load the first page and clear the
 * list; the recycler's load-more callback then asks for the next page, using the id of the last
 * loaded comment as the cursor, and appends the results. A scroll listener keeps notAtTop up to
 * date, and isPullEnabled reports it. onPull turns pull offsets into recycler scrolling, and
 * isHeadVisible compares summed item heights with the host activity's content height. initViews
 * must run before any load, because responses write to recyclerView.
 */
package com.melritix.health.recoveryPlan.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseNeedNetworkFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanComment;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.health.recoveryPlan.activity.RecoveryPlanBeginActivity;
import com.melritix.health.recoveryPlan.view.TouchCallbackLayout;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class RecoveryPlanCommentFragment extends BaseNeedNetworkFragment implements TouchCallbackLayout.PullHeadCallback {

    private CustomRecyclerView recyclerView;

    private int planId;
    /**
     * Last non-negative offset seen by onPull, so each call scrolls only by the change since the
     * previous call.
     */
    float scrollOffset;

    /**
     * True while the first child is missing or its top is not at 0; updated on every scroll.
     */
    private boolean notAtTop;
    /**
     * Every comment loaded so far, in load order; the last element's id is the cursor for the next
     * page.
     */
    private List<RecoveryPlanComment> comments;

    /**
     * An empty lastId means "first page": the list is cleared and comments is replaced. Any other
     * value appends the page after the existing items.
     */
    private void loadComments(final String lastId) {
        ApiManager.getInitialize().requestRecoveryPlanCommentList(planId, 10, 1, lastId, new JsonListener<RecoveryPlanComment>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(Object o) {

                // A null response leaves the list and the load-more state untouched, because
                // loadComplete is not called.
                if (o != null) {
                    List<RecoveryPlanComment> datas = (List<RecoveryPlanComment>) o;
                    // TextUtils.isEmpty is true for both null and "", so either value starts a
                    // fresh list.
                    if (TextUtils.isEmpty(lastId)) {
                        recyclerView.clearItems();
                        comments = datas;
                    } else {
                        // comments was set by an earlier first-page load; load-more only fires
                        // when it is non-empty.
                        comments.addAll(datas);
                    }

                    // Only the new page is handed to the recycler, since earlier items are already
                    // shown or were just cleared.
                    recyclerView.addItems(RecoveryPlanResource.layout.item_recovery_plan_comment, datas, 10);
                    recyclerView.loadComplete();
                }

            }

            @Override
            public void onFail(JSONObject resultObj) {

            }
        });
    }

    @Override
    public void onPull(float offset) {
        // A non-negative offset scrolls by 1.5 times its change. For example, going from 20 to 40
        // scrolls 30 px down. A negative offset jumps back to the first item.
        if (offset >= 0) {
            recyclerView.scrollBy(0, (int) ((offset - scrollOffset) * 1.5));
            scrollOffset = offset;
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Starts a first-page load at once, so initViews must already have set recyclerView.
     */
    public void setPlanId(int planId)
    {
        this.planId = planId;
        loadComments("");
    }

    @Override
    public boolean isPullEnabled() {
        // Pulling is allowed only when the list is not resting at its top.
        return notAtTop;
    }

    @Override
    public void refresh() {
        loadComments("");
    }

    @Override
    public boolean isHeadVisible() {
        // Stays false when the fragment is not hosted by RecoveryPlanBeginActivity.
        boolean result = false;
        if (getActivity() instanceof RecoveryPlanBeginActivity) {
            int contentHeight = ((RecoveryPlanBeginActivity) getActivity()).getContentHeight();
            int height = 0;
            int itemCount = recyclerView.getAdapter().getItemCount();

            // Adds the height of each non-null view obtained per index; indices that yield null
            // add nothing, so the sum covers only the items found.
            for (int i = 0; i < itemCount; i++) {
                View itemView = recyclerView.getLayoutManager().c(i);
                if (itemView != null) {
                    height += itemView.getHeight();
                }
            }

            Log.i(TAG, "contentHeight:" + contentHeight);
            Log.i(TAG, "height:" + height);
            // True when the items found are taller than the activity's content area.
            result = contentHeight < height;
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return RecoveryPlanResource.layout.fragment_recovery_plan_comment;
    }

    @Override
    public void initViews() {
        recyclerView = (CustomRecyclerView) getContentView().findViewById(RecoveryPlanResource.id.recycler_view);
        // The layout manager is set up before the listeners below, which rely on it.
        recyclerView.setLinearLayoutManager(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An empty or never-loaded list means there is no cursor, so no further page is
                // requested.
                if (comments != null && !ListUtils.isEmpty(comments)) {
                    loadComments(comments.get(comments.size()-1).getId());
                }
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                View itemView = recyclerView.getLayoutManager().c(0);
                // Checks the view returned for index 0: a top of exactly 0 counts as at-top, and a
                // missing view counts as scrolled away.
                if (itemView != null && itemView.getTop() == 0) {
                    notAtTop = false;
                } else {
                    notAtTop = true;
                }
            }
        });
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) getContentView().findViewById(RecoveryPlanResource.id.content_layout);
    }
}
