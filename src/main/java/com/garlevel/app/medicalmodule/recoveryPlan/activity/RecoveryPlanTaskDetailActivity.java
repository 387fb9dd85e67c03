/*
 * Shows the HTML body of one recovery plan task in a WebView. start passes the task id under
 * "id_key"; onCreate reads it, sets up the title bar and WebView, and then asks the server for the
 * HTML and loads it as inline data. On fail or error nothing changes, so the page stays blank.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.activity;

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
import com.garlevel.app.medicalmodule.R;

import org.json.JSONObject;

public class RecoveryPlanTaskDetailActivity extends BaseActivity {

    private WebView webView;
  private CommonTitle titleBar;
    /**
     * Null if the activity was started without the extra; it is passed on to the request as it is.
     */
    private String taskId;

    private void loadTaskDetail() {
        ApiManager.getInitialize().requestRecoveryPlanTaskDetail(taskId, new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {
                // The cast relies on the listener delivering the body as a String.
                String html = (String) object;
                // The charset travels in the encoding argument; the data is passed as-is, not as a
                // URL, so hash and percent signs are kept.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }

            @Override
            public void onFail(JSONObject error) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    public static void start(Context context, String taskId) {
        Intent intent = new Intent(context, RecoveryPlanTaskDetailActivity.class);
        intent.putExtra("id_key", taskId);
        IntentManager.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_plan_task_detail);
        taskId = getIntent().getStringExtra("id_key");
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
     webView = (WebView) findViewById(R.id.web_view);
     // Sets the default charset for pages that declare none; the load call passes UTF-8 as well.
     webView.getSettings().setDefaultTextEncodingName("UTF-8");
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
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
        // The request goes last, after webView is found, because onSuccess writes into it.
        loadTaskDetail();
    }
}
