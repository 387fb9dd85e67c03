/*
 * Shows the comments on one recovery plan and lets the user post a new one. onCreate binds the
 * views, then initListeners reads planId from the intent and wires the controls, and only then is
 * the first page loaded, so planId is set before any request. loadComments is cursor based: an
 * empty beginId replaces the list, while the id of the last loaded comment fetches and appends the
 * page after it. Pull-to-refresh and a successful post both reload from the start. A successful
 * post also broadcasts a RecoveryPlanCommentEvent to other listeners.
 */
package com.melritix.health.recoveryPlan.activity;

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
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.health.recoveryPlan.event.RecoveryPlanCommentEvent;
import com.melritix.health.recoveryPlan.util.SendChecker;
import com.melritix.toolkit.event.EventDispatcher;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 康复方案评论
 */
public class RecoveryPlanCommentActivity extends BaseActivity {

    private CommonTitle titleBar;

    private PtrClassicFrameLayout pullLayout;

    private CustomRecyclerView recyclerView;

    private CommonReplySendView replyView;

    /**
     * Every comment loaded so far, in list order; the last element's id is the cursor for the next
     * page. It stays null until the first successful load.
     */
    private List<RecoveryPlanComment> comments;

    /**
     * Read from the intent extra "planId" and passed to both the list and add-comment requests; it
     * is 0 when the extra is absent.
     */
    private int planId;


    private void initViews() {
        titleBar = (CommonTitle) findViewById(RecoveryPlanResource.id.title_layout);
        replyView = (CommonReplySendView) findViewById(RecoveryPlanResource.id.send_Layout);
        recyclerView = (CustomRecyclerView) findViewById(RecoveryPlanResource.id.recycler_view);
        pullLayout = (PtrClassicFrameLayout) findViewById(RecoveryPlanResource.id.recovery_plan_pull);
    }

    /**
     * Puts planId under the "planId" key, the same key initListeners reads back.
     */
    public static void start(Context context, int planId) {
        Intent intent = new Intent(context, RecoveryPlanCommentActivity.class);
        intent.putExtra("planId", planId);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Requests up to 10 comments starting after beginId. A null or empty beginId means the first
     * page, which replaces what is shown; any other value appends.
     */
    private void loadComments(final String beginId) {
        ApiManager.getInitialize().requestRecoveryPlanCommentList(planId, 10, 1, beginId, new JsonListener<RecoveryPlanComment>() {
            @Override
            public void onSuccess(Object o) {
                // Each of the three callbacks makes this same call first, whatever the outcome.
                pullLayout.c();
                if (o != null) {
                    List<RecoveryPlanComment> data = (List<RecoveryPlanComment>) o;
                    // First page: the view is cleared and comments becomes the returned list
                    // itself, so later pages added with addAll go into that same list. Example:
                    // the first load gives 10 items, and load-more then asks for the page after
                    // the 10th item's id.
                    if (TextUtils.isEmpty(beginId)) {
                        recyclerView.clearData();
                        comments = data;
                    } else {
                        comments.addAll(data);
                    }
                    // Only the new page is handed to the view, which keeps earlier rows; the 10
                    // here matches the requested page size.
                    recyclerView.addData(RecoveryPlanResource.layout.item_recovery_plan_comment, data, 10);
                    recyclerView.completeLoadMore();
                }
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                pullLayout.c();
            }

            @Override
            public void onError(VolleyError volleyError) {
                pullLayout.c();
            }
        });
    }


    private void initListeners() {

        // Read here rather than in onCreate, but still before the first loadComments call that
        // needs it.
        planId = getIntent().getIntExtra("planId", 0);

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view, View view1) {
                finish();
            }

            @Override
            public void onRightClicked(View view, View view1) {

            }

            @Override
            public void onRight2Clicked(View view, View view1) {

            }
        });
        // The registered callback reloads with an empty beginId, so a pull replaces the list
        // instead of appending to it.
        pullLayout.a(recyclerView, new PtrClassicFrameLayout.b() {
            @Override
            public void a() {
                loadComments("");
            }
        });
        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before the first successful load, or when it came back empty, there is no last
                // id to page from, so load-more does nothing.
                if(!ListUtils.isEmpty(comments)){
                    loadComments(comments.get(comments.size()-1).getId());
                }
            }
        });

        replyView.setHint(getString(RecoveryPlanResource.string.recovery_plan_commnet_hint));
        replyView.setOnSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(SendChecker.canSend()){
                   // The typed text is trimmed of surrounding whitespace before it is sent.
                   String content = replyView.getReplyEdit().getText().toString().trim() ;
                   sendComment(content);
                }

            }
        });
    }

    /**
     * Posts the comment for planId. On success it reloads the first page so the new comment
     * appears, clears the reply target and broadcasts the event. Failure and error leave the
     * screen unchanged.
     */
    private void sendComment(String content) {

        ApiManager.getInitialize().requestRecoveryPlanAddComment(planId, content, new JsonListener<String>() {
            @Override
            public void onSuccess(Object o) {
                loadComments("");
                replyView.setReplyObject(null);
                EventDispatcher.post(new RecoveryPlanCommentEvent());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * The order matters: views must exist before listeners are attached, and planId must be read
     * before the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RecoveryPlanResource.layout.activity_recovery_plan_comment);
        initViews();
        initListeners();
        loadComments("");
    }
}
