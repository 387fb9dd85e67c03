/*
 * Lets the user browse recovery plans by department and open one to start it. onCreate finds the
 * views, wires the listeners, then loads the department list. The first department is selected by
 * default and its plans are fetched. Tapping another department stores its id in departmentId and
 * refetches the plans, while tapping a plan opens RecoveryPlanBeginActivity with that plan's id.
 * The title bar's right text opens the history screen, but only after a login check passes.
 */
package com.melritix.health.recoveryPlan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.health.recoveryPlan.R;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 添加康复计划页面
 *
 */
public class RecoveryPlanAddActivity extends BaseActivity {

    private CommonTitle titleBar;
    private CustomRecyclerView typeRecyclerView;
    private CustomRecyclerView planRecyclerView;
    /**
     * Id of the selected department, read by loadPlans. Both paths that call loadPlans overwrite
     * it first, so the initial 1 is never the one requested.
     */
    private int departmentId = 1;

    //初始化页面
    private void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        typeRecyclerView = (CustomRecyclerView) findViewById(R.id.recyclerview_type);
        planRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view_plan);
    }

    /**
     * 启动页面方法
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecoveryPlanAddActivity.class);
        IntentManager.startActivity(context, intent);
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        titleBar.setRightText(getResources().getString(R.string.history_plan));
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

        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true asks checkLogin to handle the not-logged-in case itself. The
                // history screen opens only when it returns true.
                if (UserManager2.getInstance().checkLogin(RecoveryPlanAddActivity.this, true)) {
                    HistoryPlanActivity.start(RecoveryPlanAddActivity.this);
                }

            }
        });

        // The two lists get their layout managers here, before any items arrive from the
        // department and plan requests.
        typeRecyclerView.initLayoutManager(1);
        planRecyclerView.initLinearLayoutManager(1, false);
        typeRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                RecoveryPlanDepartments type = (RecoveryPlanDepartments) adapter.getItem(position);
                // getId is text and must hold a decimal integer; otherwise Integer.valueOf throws
                // NumberFormatException.
                departmentId = Integer.valueOf(type.getId());
                // The selection is marked on the list and redrawn before the new plans arrive, so
                // the highlight changes at once. The old plans stay visible until the response
                // replaces them.
                typeRecyclerView.setSelectedObject(type);
                typeRecyclerView.notifyDataChanged();
                loadPlans();
            }
        });

        planRecyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Plan items come back as the same RecoveryPlanDepartments type, and only their id
                // is passed on.
                RecoveryPlanDepartments planData = (RecoveryPlanDepartments) adapter.getItem(position);
                RecoveryPlanBeginActivity.start(getContext(), planData.getId());
            }
        });
    }

    /**
     * 加载科室列表
     */
    private void loadDepartments() {

        //请求页面数据接口
        ApiManager.getInitialize().requestDepartmentsList(new JsonListener<RecoveryPlanDepartments>() {
            @Override
            public void onSuccess(Object data) {
                // A null response is ignored. An empty list returns early, so no department is
                // selected and no plan request is made.
                if (data != null) {

                    //默认选中第一个科室
                    List<RecoveryPlanDepartments> types = (List<RecoveryPlanDepartments>) data;
                    if (types.isEmpty()) {
                        return;
                    }
                    typeRecyclerView.setSelectedObject(types.get(0));
                    // Items are appended without clearing first. The list is filled once, because
                    // this method runs only from onCreate.
                    typeRecyclerView.addItems(R.layout.item_recovery_plan_add_view, types, 10);
                    typeRecyclerView.notifyDataChanged();

                    // Uses the first department's id, the same item marked as selected just above,
                    // so the two lists agree on load.
                    departmentId = Integer.valueOf(types.get(0).getId());
                    loadPlans();
                }
            }

            // Failures and network errors are ignored; the department list stays empty.
            @Override
            public void onFail(JSONObject response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Fetches the plans for the current departmentId and replaces the plan list with them.
     */
    private void loadPlans() {
        ApiManager.getInitialize().requestRecoveryPlanList(departmentId, new JsonListener<RecoveryPlanDepartments>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    // Clearing before adding makes each department switch replace the plans rather
                    // than append to them. A failed request skips this, so the previous
                    // department's plans remain.
                    planRecyclerView.clearItems();
                    List<RecoveryPlanDepartments> plans = (List<RecoveryPlanDepartments>) data;
                    planRecyclerView.addItems(R.layout.item_recovery_plan_add_view, plans, 10);
                    planRecyclerView.notifyDataChanged();
                }
            }

            @Override
            public void onFail(JSONObject response) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //页面view
        setContentView(R.layout.activity_recovery_plan_add);

        //初始化页面总内容
        initViews();

        //初始化监听
        initListeners();

        //加载科室列表
        loadDepartments();
    }

    /**
     * 搜索方法
     */
    public void onSearch(View view) {
        // Opens search limited to the health recovery plan product type, with null as the extra
        // argument.
        ActivityShowManager.startSearch(getContext(), Product.ProductType.HEALTH_RECOVERY_PLAN, null);
    }
}
