/*
 * Shows a health plan as a header with the template name, image, maker and modify time, above a
 * list of the plan's items. onCreate reads an optional plan id from the extras, builds the views,
 * then creates the presenter with a repository over HealthApi and that id and starts it. The
 * presenter supplies data through showHealthPlan. The presenter subscribes on every resume and
 * unsubscribes on destroy. With no positive plan id the action bar's history action is shown and
 * opens the plan history screen; otherwise it is hidden.
 */
package com.garlevel.app.healthmanage.plan.healthplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MyCurHealthPlanBean;
import com.garlevel.app.healthmanage.plan.history.MyHealthPlanHistoryActivity;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.markupartist.android.widget.ActionBar;

public class MyHealthPlanActivity extends BaseActivity implements MyHealthPlanContract.MyHealthPlanView {


    @BindView(R.id.rv_my_health_plan_project) RecyclerView mRvHealthPlanPandect;

    private ImageView historyButton;
    @Override public int getLayoutId() {
        return R.layout.hm_activity_my_health_plan;
    }

    private MyHealthPlanContract.MyHealthPlanPresenter presenter;

    private View headerView;
    private ImageView headerImage;
    private TextView headerNameText;
    private TextView headerMakerText;

    MyHealthPlanParentAdapter parentAdapter;
    private int planId;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readPlanId();

        initViews();
        BloodPressureRepository repository =
                new BloodPressureRepository(Api.initService(HealthApi.class, 2));
        presenter = new MyHealthPlanPresenterImpl(this, repository, planId);
        presenter.start();
    }

    private void readPlanId() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives 0, and with no extras at all planId keeps its field default of
            // 0, so both cases count as having no plan id.
            planId = bundle.getInt("plan_id", 0);
        }
    }

    public static void start(Context context) {
        // -1 is not positive, so no extra is added and the screen reads planId as 0.
        start(context, -1);
    }

    public static void start(Context context, int planId) {
        Intent starter = new Intent(context, MyHealthPlanActivity.class);
        // Only positive ids are put in the intent, so the receiving screen sees either a positive
        // id or none.
        if (planId > 0) {
            starter.putExtra("plan_id", planId);
        }
        context.startActivity(starter);
    }

    private void initViews() {
        // historyButton is assigned in onCreateMenu, so this step relies on that callback having
        // run before initViews.
        if (planId <= 0) {
            historyButton.setVisibility(View.VISIBLE);
        } else {
            historyButton.setVisibility(View.GONE);
        }
        initHeaderView();
        mRvHealthPlanPandect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        parentAdapter = new MyHealthPlanParentAdapter(R.layout.hm_item_my_health_plan);
        parentAdapter.bindToRecyclerView(mRvHealthPlanPandect);
        // The header becomes the adapter's first row, ahead of the plan items that setNewData adds
        // later.
        parentAdapter.addHeaderView(headerView);
    }

    private void initHeaderView() {
        // With a null parent, the inflated root gets no layout params from a container.
        headerView = getLayoutInflater().inflate(R.layout.hm_head_my_health_plan, null);
        headerImage = (ImageView) headerView.findViewById(R.id.iv_hm_head_my_health_plan);
        headerNameText = (TextView) headerView.findViewById(R.id.tv_hm_head_my_health_plan_name);
        headerMakerText = (TextView) headerView.findViewById(R.id.tv_hm_head_my_health_plan_maker);
    }

    @Override public void setLoadingIndicator(boolean loading) {

    }

    @Override public void showHealthPlan(MyCurHealthPlanBean myCurHealthPlanBean) {
        headerNameText.setText(myCurHealthPlanBean.getTemplateName());
        // hm_marker_and_time takes two format arguments, the doctor name and then the modify time.
        headerMakerText.setText(getString(R.string.hm_marker_and_time, myCurHealthPlanBean.getDoctorName(), myCurHealthPlanBean.getGmtModifyTime()));
        ImageLoader.with(this).load(myCurHealthPlanBean.getTemplateImgUrl()).into(headerImage);

        // The list is replaced only when it has items, so an empty or null list leaves any rows
        // already shown.
        if (!ListUtils.isEmpty(myCurHealthPlanBean.getUserCfgPlans())) {
            parentAdapter.setNewData(myCurHealthPlanBean.getUserCfgPlans());
        }
    }

    @Override public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);

        // The view returned by addAction is cast to ImageView so that initViews can change its
        // visibility.
        historyButton = (ImageView) actionBar.addAction(new ActionBar.AbstractAction(R.drawable.hm_icon_my_health_plan) {
            @Override public void performAction(View view) {
                MyHealthPlanHistoryActivity.start(MyHealthPlanActivity.this);
            }
        });
    }

    /**
     * unsubscribe is left to destroy, so leaving the screen briefly does not cancel a load in flight.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
