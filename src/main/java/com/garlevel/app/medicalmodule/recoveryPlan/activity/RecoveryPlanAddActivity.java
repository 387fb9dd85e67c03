/*
 * Lets the user pick a department and then one of its recovery plans. Creation runs initViews,
 * initListeners and loadDepartments in that order. The department request fills the department
 * list, preselects the first department and asks for that department's plans. Tapping a department
 * stores its id in departmentId and asks for plans again. Tapping a plan opens
 * RecoveryPlanBeginActivity with that plan's id. Each plan response is checked against the
 * departmentId it was requested for, so only the newest selection may fill or clear the plan list.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.medicalmodule.R;

import java.util.List;

import org.json.JSONObject;

public class RecoveryPlanAddActivity extends BaseActivity
{

    private CommonTitle titleLayout;
    private CustomRecyclerView typeRecyclerView;
    private CustomRecyclerView planRecyclerView;

    /**
     * Looks up the title and both lists; initListeners uses these fields without null checks, so
     * this must run first.
     */
    private void initViews()
    {
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        typeRecyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_type);
        planRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view_plan);
    }

    /**
     * Opens this screen with no extras; the screen gets everything it needs from its own requests.
     */
    public static void start(Context context)
    {
        IntentManager.startActivity(context, new Intent(context, RecoveryPlanAddActivity.class));
    }

    private void initListeners()
    {
        // The right-hand title text is the entry point to the history list, which is gated on
        // login below.
        titleLayout.setRightText(getResources().getString(R.string.history_plan));
        titleLayout.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View title)
            {
                finish();
            }

            @Override
            public void onRightClicked(View v, View title)
            {

            }

            @Override
            public void onRight2Clicked(View v, View title)
            {

            }
        });
        titleLayout.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // history plans require a logged-in user
                if(UserSessionHolder.getSession().tryLogin(RecoveryPlanAddActivity.this, true))
                {
                    // Reached only when tryLogin returns true; otherwise no history screen is
                    // opened.
                    HistoryPlanActivity.launch(RecoveryPlanAddActivity.this);
                }
            }
        });

        typeRecyclerView.setLayoutType(1);
        planRecyclerView.setLinearLayout(1, false);

        // A department tap stores its id, marks it as the selected object so the list can redraw
        // it, and reloads the plans for that id.
        typeRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i)
            {
                RecoveryPlanDepartments bean = (RecoveryPlanDepartments) recyclerAdapter.getItem(i);
                // departmentId must be set before loadRecoveryPlans, which reads it both for the
                // request and for its stale-response check.
                departmentId = Integer.valueOf(bean.getId());
                typeRecyclerView.setSelectedObject(bean);
                typeRecyclerView.notifyDataChanged();
                loadRecoveryPlans();
            }
        });

        planRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter recyclerAdapter, int i)
            {
                // Plan items are read as RecoveryPlanDepartments as well; their id is passed as
                // the planId of the begin screen.
                RecoveryPlanDepartments bean = (RecoveryPlanDepartments) recyclerAdapter.getItem(i);
                RecoveryPlanBeginActivity.start(getContext(), bean.getId());
            }
        });
    }

    private void loadDepartments()
    {
        // Failures in either callback are ignored, so on a failed request both lists stay empty.
        ApiManager.getInitialize().requestDepartmentsList(new JsonListener<RecoveryPlanDepartments>() {
            @Override
            public void onSuccess(Object object)
            {
                if (object != null && !((List<?>) object).isEmpty())
                {
                    // The first department is preselected and its plans loaded right away, so this
                    // path expects at least one department; a null or empty result leaves both lists
                    // untouched.
                    List<RecoveryPlanDepartments> list = (List<RecoveryPlanDepartments>) object;
                    typeRecyclerView.setSelectedObject(list.get(0));
                    typeRecyclerView.addData(R.layout.item_recovery_plan_add_view, list, 10);
                    typeRecyclerView.notifyDataChanged();
                    // Stored after preselecting so the plan request below and later responses
                    // agree on the active department.
                    departmentId = Integer.valueOf(list.get(0).getId());

                    loadRecoveryPlans();
                }

            }

            @Override
            public void onFail(JSONObject errorJson)
            {

            }

            @Override
            public void onError(VolleyError error)
            {

            }
        });
    }

    /**
     * Department whose plans are wanted; each caller of loadRecoveryPlans in this class assigns it
     * first, so the initial 1 is not sent by this class.
     */
    private int departmentId = 1;
    private void loadRecoveryPlans()
    {
        // Captured so a late response can be matched to its request. Example: the user taps
        // department 3 and then 5, and department 3's reply arrives last; requestedId 3 differs
        // from departmentId 5, so the reply is dropped.
        final int requestedId = departmentId;
        ApiManager.getInitialize().requestRecoveryPlanList(departmentId, new JsonListener<RecoveryPlanDepartments>() {
            @Override
            public void onSuccess(Object object)
            {
                if(object != null && requestedId == departmentId)
                {
                    // Cleared first so the new department's plans replace the old ones instead of
                    // being appended.
                    planRecyclerView.clearData();
                    List<RecoveryPlanDepartments> list = (List<RecoveryPlanDepartments>) object;
                    planRecyclerView.addData(R.layout.item_recovery_plan_add_view, list, 10);
                    planRecyclerView.notifyDataChanged();
                }
            }

            // On failure the plan list is cleared so no other department's plans stay on screen.
            @Override
            public void onFail(JSONObject errorJson)
            {
                clearPlans(requestedId);
            }

            @Override
            public void onError(VolleyError error)
            {
                clearPlans(requestedId);
            }
        });
    }

    /**
     * Uses the same stale check as the success path, so a late failure for an old department does
     * not wipe a newer list.
     */
    private void clearPlans(int requestedId)
    {
        if (requestedId == departmentId)
        {
            planRecyclerView.clearData();
            planRecyclerView.notifyDataChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_plan_add);
        initViews();
        initListeners();
        loadDepartments();
    }

    public void onSearch(View view)
    {
        // Opens search limited to the HEALTH_RECOVERY_PLAN product type; the (View) signature fits
        // a layout onClick attribute.
        ActivityShowManager.startSearch(getContext(), Product.ProductType.HEALTH_RECOVERY_PLAN, null);
    }
}
