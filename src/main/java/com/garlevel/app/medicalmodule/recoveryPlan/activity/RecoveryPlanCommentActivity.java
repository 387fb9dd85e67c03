package com.garlevel.app.medicalmodule.recoveryPlan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.CommonReplySendView;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanComment;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.recoveryPlan.util.SendClickGuard;
import com.garlevel.app.medicalmodule.recoveryPlan.event.RecoveryPlanCommentEvent;

import java.util.List;

import org.json.JSONObject;

/**
 * Screen for listing and posting comments on one recovery plan, identified by the "planId" extra.
 * Comments load in pages keyed by the id of the last comment already held; an empty key means
 * start from the top.
 */
public class RecoveryPlanCommentActivity extends BaseActivity {

    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;
    private CommonReplySendView replySendView;
    private CommonTitle titleLayout;

    private int planId;
    private List<RecoveryPlanComment> comments;

    private void initViews() {
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        replySendView = (CommonReplySendView) findViewById(R.id.send_Layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.recovery_plan_pull);
    }

    public static void start(Context context, int planId) {
        Intent intent = new Intent(context, RecoveryPlanCommentActivity.class);
        intent.putExtra("planId", planId);
        IntentManager.startActivity(context, intent);
    }

    private void loadComments(final String lastId) {
        ApiManager.getInitialize().requestRecoveryPlanCommentList(planId, 10, 1, lastId, new JsonListener<RecoveryPlanComment>() {
            @Override
            public void onSuccess(Object object) {
                pullLayout.refreshComplete();
                if (null != object) {
                    List<RecoveryPlanComment> temp = (List<RecoveryPlanComment>) object;
                    // An empty lastId marks a fresh load (first open, pull, or after sending). Old
                    // items are dropped and the list reference is replaced by this page.
                    if (TextUtils.isEmpty(lastId)) {
                        recyclerView.clearItems();
                        comments = temp;
                    } else {
                        // Load-more only passes a non-empty lastId once comments holds items, so
                        // comments is set by the time this runs.
                        comments.addAll(temp);
                    }
                    // Only the new page goes to the view in both branches; when appending, the
                    // view already holds the earlier pages.
                    recyclerView.addItems(R.layout.item_recovery_plan_comment, temp, 10);
                    recyclerView.notifyDataChanged();
                }
            }

            @Override
            public void onFail(JSONObject error) {
                pullLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError volleyError) {
                pullLayout.refreshComplete();
            }
        });
    }

    private void initListeners() {
        // Falls back to 0 when the extra is missing. This is read before the first load because
        // onCreate runs initListeners before loadComments.
        planId = getIntent().getIntExtra("planId", 0);
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View parentView) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View parentView) {

            }

            @Override
            public void onRightClicked(View view, View parentView) {

            }
        });
        pullLayout.setupRefresh(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page, replacing everything.
                loadComments("");
            }
        });
        recyclerView.setLinearLayoutManager(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no page loaded yet there is no last id to page from, so load-more does
                // nothing.
                if(!ListUtils.isEmpty(comments)){
                    loadComments(comments.get(comments.size() -1).getId());
                }
            }
        });
        replySendView.setHint(getString(R.string.recovery_plan_commnet_hint));
        replySendView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SendClickGuard.isClickAllowed()){
                    // The text is trimmed before sending; SendClickGuard decides whether this
                    // click may send at all.
                    sendComment(replySendView.getReplyEdit().getText().toString().trim());
                }
            }
        });
    }

    private void sendComment(String content) {
        ApiManager.getInitialize().requestRecoveryPlanAddComment(planId, content, new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {
                // After a successful post the list reloads from the top, the input is cleared, and
                // a RecoveryPlanCommentEvent goes out to subscribers.
                loadComments("");
                replySendView.resetReply((Object) null);
                EventBusManager.post(new RecoveryPlanCommentEvent());
            }

            // On failure or error the typed text stays in the input.
            @Override
            public void onFail(JSONObject error) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_plan_comment);
        initViews();
        // The order matters: views must exist before listeners attach, and planId must be read
        // before the first load.
        initListeners();
        loadComments("");
    }
}
