/*
 * Shows the user's past recovery plans in a list and opens a plan when its row is tapped. onCreate
 * inflates the layout and binds the views before attaching listeners, because bindListeners uses
 * both view fields. It then starts the history request. A successful, non-null response replaces
 * the list contents and stores the list in plans. The item click listener reads plans by position
 * and opens RecoveryPlanBeginActivity with that plan's id.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class HistoryPlanActivity extends BaseActivity {

    private CommonTitle titleLayout;
    private CustomRecyclerView historyRecyclerView;
   /**
    * Null until the first non-null load result arrives. The click listener indexes into this list,
    * so it must stay the same list passed to addItems.
    */
   List<RecoveryPlanDepartments> plans;

    private void bindViews(){
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        historyRecyclerView = (CustomRecyclerView) findViewById(R.id.history_recycler_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_plan);
        bindViews();
        bindListeners();
        loadHistoryPlans();
    }

    /**
     * Static entry point: other screens open this activity through IntentManager and do not build
     * the intent themselves.
     */
    public static void launch(Context ctx){
        IntentManager.startActivity(ctx, HistoryPlanActivity.class);
    }

    private void bindListeners() {
        // Only the left title button does anything: it finishes the activity. Both right-button
        // callbacks are empty.
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftImage, View leftTitle) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View view) {

            }

            @Override
            public void onRight2Clicked(View v, View view) {

            }
        });
        historyRecyclerView.setLinearLayout(1);
        historyRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
                // The position indexes plans because that same list was passed to addItems, so row
                // i and plans.get(i) are the same plan.
                RecoveryPlanBeginActivity.start(HistoryPlanActivity.this,plans.get(i).getId());
            }
        });
    }
    private void loadHistoryPlans(){
        ApiManager.getInitialize().requestHistoryPlanList(new JsonListener<RecoveryPlanDepartments>() {
            @Override
            public void onError(VolleyError error) {
                // On a network error the toast appears and the rows already shown are left as they
                // are.
                Toast.makeText(HistoryPlanActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object obj) {
                // A null result changes nothing: the previous plans and rows stay in place.
                if (obj != null){
                    // The cast is unchecked, so elements of another type would fail only when a
                    // row is clicked and getId is called.
                    plans=(List<RecoveryPlanDepartments>)obj;
                    // Clearing first makes a repeated load replace the rows instead of appending
                    // duplicates.
                    historyRecyclerView.clearItems();
                    historyRecyclerView.addItems(R.layout.item_history_view, plans, 10);
                    // The list redraws only after this notify; addItems by itself is followed by
                    // this explicit refresh.
                    historyRecyclerView.notifyDataChanged();
                }
            }

            @Override
            public void onFail(JSONObject reason) {
                // A failure response shows the same toast as onError and also leaves the current
                // rows untouched.
                Toast.makeText(HistoryPlanActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
