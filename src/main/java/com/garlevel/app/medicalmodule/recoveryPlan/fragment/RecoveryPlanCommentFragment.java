/*
 * Loads a plan's comments ten at a time into a recycler list and works with an enclosing swipe
 * layout through the SwipeListener callbacks. setPlanId and onReload ask for the first page with
 * an empty cursor, and the load-more listener passes the id of the last loaded comment as the
 * cursor. A response to an empty cursor replaces the list, and any other response is appended to
 * it. A scroll listener keeps scrolledAway current for isSwipeEnabled, and isInterceptable
 * compares the summed heights of laid-out rows with the host activity's container height.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.fragment;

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
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.activity.RecoveryPlanBeginActivity;
import com.garlevel.app.medicalmodule.recoveryPlan.view.TouchCallbackLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * Description: 康复方案评论
 */
public class RecoveryPlanCommentFragment extends BaseNeedNetworkFragment implements TouchCallbackLayout.SwipeListener {

    private CustomRecyclerView recyclerView;
    /**
     * Comments loaded so far, in order, and its last element gives the paging cursor. It stays
     * null until the first successful response.
     */
    private List<RecoveryPlanComment> comments;

    private int planId;

    //列表是否已经滚动
    private boolean scrolledAway;

    /**
     * Offset from the previous non-negative onSwipe call, so that each call scrolls the list only
     * by the change.
     */
    float lastOffset;

    private void loadComments(final String lastId) {
        // Asks for up to 10 comments of planId after lastId, and the same 10 is passed to addItems
        // below.
        ApiManager.getInitialize().requestRecoveryPlanCommentList(planId, 10, 1, lastId, new JsonListener<RecoveryPlanComment>() {
            @Override
            public void onSuccess(Object o) {
                if (o != null) {
                    List<RecoveryPlanComment> list = (List<RecoveryPlanComment>) o;
                    // An empty cursor marks a fresh load, so old rows are cleared and the field
                    // takes the response list itself. Later pages are appended to that same list.
                    if (TextUtils.isEmpty(lastId)) {
                        recyclerView.clearData();
                        comments = list;
                    } else {
                        comments.addAll(list);
                    }

                    // In both cases only the new page is added to the view, because on a first
                    // load the view was cleared just above.
                    recyclerView.addItems(R.layout.item_recovery_plan_comment, list, 10);
                    recyclerView.loadComplete();
                }
            }

            // Failures and errors change nothing, so the list keeps whatever it already showed.
            @Override
            public void onFail(JSONObject object) {

            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * A non-negative offset scrolls the list by 1.5 times the change since the last call. For
     * example, lastOffset 20 and offset 30 scroll by (int) 15.0 = 15 px. A negative offset jumps
     * to the top and leaves lastOffset as it was.
     */
    @Override
    public void onSwipe(float offset) {
        if (offset >= 0) {
            recyclerView.scrollBy(0, (int) ((offset - lastOffset) * 1.5));
            lastOffset = offset;
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Stores the plan and loads its first page. initView must have run by the time the response
     * arrives, since the handler uses recyclerView.
     */
    public void setPlanId(int planId) {
        this.planId = planId;
        loadComments("");
    }

    @Override
    public boolean isSwipeEnabled() {
        // The outer layout may swipe only while the list is away from its top, as tracked in
        // onScrolled.
        return scrolledAway;
    }

    @Override
    public boolean isInterceptable() {

        // Stays false outside RecoveryPlanBeginActivity, so other hosts never intercept.
        boolean isInterceptable = false;
        //如果当前activity是计划进行中的
        if (getActivity() instanceof RecoveryPlanBeginActivity) {

            //获取容器的高度
            int contentHeight = ((RecoveryPlanBeginActivity) getActivity()).getContentHeight();

            //计算内容额高度
            int itemCount = recyclerView.getAdapter().getItemCount();
            int contentViewHeight = 0;
            // findViewByPosition returns null for rows that are not laid out, so only attached
            // rows count toward the total. For example, five attached rows of 100 px give 500,
            // which is greater than a 400 px container, so the result is true.
            for(int i = 0; i < itemCount; i ++) {
                View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
                if (itemView != null) {
                     contentViewHeight += itemView.getHeight();
                }
            }

            Log.i(TAG,  "contentHeight:" + contentHeight);
            Log.i(TAG, "height:" + contentViewHeight);

            //如果内容的高度小于容器的高度，则对内容的滑动不使用谭沟
            isInterceptable = contentHeight < contentViewHeight;
        }

        return isInterceptable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recovery_plan_comment;
    }

    /**
     * Starts again from the first page and replaces the list.
     */
    @Override
    public void onReload() {
        loadComments("");
    }

    @Override
    public void initView() {
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        recyclerView.initLayoutManager(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No cursor exists before a page has loaded, so load-more does nothing until then.
                if (comments == null || ListUtils.isEmpty(comments)) {
                    return;
                }

                // The id of the last comment is the cursor, so the next request returns the
                // comments after it.
                loadComments(comments.get(comments.size() - 1).getId());
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Uses the fragment's field and not the shadowing parameter. The list counts as at
                // its top only when row 0 is attached and its top is exactly 0, and a detached row
                // 0 counts as scrolled away.
                View firstView = RecoveryPlanCommentFragment.this.recyclerView.getLayoutManager().findViewByPosition(0);
                if (firstView != null && firstView.getTop() == 0) {
                    scrolledAway = false;
                } else {
                    scrolledAway = true;
                }
            }
        });
    }

    @Override
    public ViewContainer getViewContainer() {
        return (ViewContainer) getContentView().findViewById(R.id.content_layout);
    }
}
