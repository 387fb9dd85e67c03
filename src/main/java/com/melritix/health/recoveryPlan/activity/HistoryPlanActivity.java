/*
 * Android screen that lists history recovery plans and opens the one the user taps. onCreate
 * inflates the layout, looks up the title bar and recycler view, attaches listeners, and then
 * requests the plan list from ApiManager. On success the response is stored in planDepartments and
 * bound to the recycler view. Tapping an item passes that plan's id to RecoveryPlanBeginActivity,
 * and the error and fail callbacks do nothing.
 */
package com.melritix.health.recoveryPlan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.health.recoveryPlan.R;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

public class HistoryPlanActivity extends BaseActivity {

    private CustomRecyclerView recyclerView;
    private CommonTitle titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_plan);
        // initViews must run before setListeners, because the listeners are attached to the views
        // it looks up.
        initViews();
        setListeners();
        loadHistoryPlans();
    }
    private void initViews(){
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.history_recycler_view);
    }

    /**
     * Entry point that launches this screen through IntentManager from any Context.
     */
    public static void start(Context context){
        IntentManager.startActivity(context,HistoryPlanActivity.class);
    }
    private void setListeners(){
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View titleBar) {
                // The left title button closes the screen, and the other two buttons do nothing.
                finish();
            }

            @Override
            public void onRight2Clicked(View v, View titleBar) {

            }

            @Override
            public void onRightClicked(View v, View titleBar) {

            }
        });
        // 1: vertical list
        recyclerView.setOrientation(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int position) {
                // position indexes planDepartments, which holds data only after a successful load.
                RecoveryPlanBeginActivity.start(HistoryPlanActivity.this, planDepartments.get(position).getId());
            }
        });
    }
    /**
     * Null until the success callback fills it, and read by the item click listener.
     */
    List<RecoveryPlanDepartments> planDepartments;
    private void loadHistoryPlans(){
        ApiManager.getInitialize().requestHistoryPlanList(new JsonListener<RecoveryPlanDepartments>() {
            @Override
            public void onSuccess(Object response) {
                if(response != null){
                    // Unchecked cast: the response Object is treated as the list of plans.
                    planDepartments = (List<RecoveryPlanDepartments>) response;
                    recyclerView.bindData(R.layout.item_history_view, planDepartments, 10);
                    recyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject error) {

            }
        });
    }
}
