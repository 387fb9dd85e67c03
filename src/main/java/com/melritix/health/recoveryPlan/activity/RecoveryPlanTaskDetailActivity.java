/*
 * Shows the HTML detail of one recovery-plan task, fetched by the id passed in the intent, in a
 * WebView. onCreate reads the id, finds the views, sets UTF-8 as the default encoding and wires
 * the back button, then calls loadDetail. Failure and error leave the page blank.
 */
package com.melritix.health.recoveryPlan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;

import org.json.JSONObject;

public class RecoveryPlanTaskDetailActivity extends BaseActivity {

    private WebView webView;

    /**
     * Read from the "id_key" extra; it is null when the extra is absent.
     */
    private String taskId;

    private CommonTitle titleBar;

    /**
     * On success the reply is loaded with no base URL and no history URL, so relative links in it
     * have no base to resolve against.
     */
    private void loadDetail() {
        ApiManager.getInitialize().requestRecoveryPlanTaskDetail(taskId, new JsonListener<String>() {
            @Override
            public void onSuccess(Object o) {
                String data = (String) o;
                // The reply is treated as an HTML string in UTF-8.
                webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            }

            // Failure and error do nothing, leaving the WebView in its current state.
            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    /**
     * The id travels under "id_key", which onCreate reads back.
     */
    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, RecoveryPlanTaskDetailActivity.class);
        intent.putExtra("id_key", taskId);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RecoveryPlanResource.layout.activity_recovery_plan_task_detail);
        taskId = getIntent().getStringExtra("id_key");
        titleBar = (CommonTitle) findViewById(RecoveryPlanResource.id.title_layout);
        webView = (WebView) findViewById(RecoveryPlanResource.id.web_view);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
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
        // Called last because the success callback writes into webView, which must already be
        // found.
        loadDetail();
    }
}
