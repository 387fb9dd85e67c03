/*
 * Shows the health-plan tasks for one day in a list and lets the user act on them. onCreate reads
 * the day's timestamp from the arguments, builds the component that injects the presenter, and
 * asks the presenter to load plans; the presenter answers through contract methods such as
 * showPlans, showFooter, showError and onTaskCompleted. A row tap opens HealthPlanTaskActivity
 * with a shared-element transition. A tap on the row's icon opens a measurement, trace or record
 * screen, or asks the presenter to complete the task. The host activity must implement
 * OnTaskCompletedListener, which onAttach checks, and it is told when plans change.
 */
package com.garlevel.app.healthmanage.plan.daily.fragment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseFragment;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HealthPlanDetail;
import com.garlevel.app.healthmanage.bloodpressure.BloodPressureActivity;
import com.garlevel.app.healthmanage.bloodpressure.input.BloodPressureInputActivity;
import com.garlevel.app.healthmanage.bloodsugar.add.BloodSugarAddActivity;
import com.garlevel.app.healthmanage.bloodsugar.detail.BloodSugarDetailActivity;
import com.garlevel.app.healthmanage.home.health.GuideAnimation;
import com.garlevel.app.healthmanage.plan.daily.HealthPlanTaskActivity;
import com.garlevel.app.healthmanage.sleep.SleepActivity;
import com.garlevel.app.healthmanage.sleep.input.SleepInputActivity;
import com.garlevel.app.healthmanage.temperature.add.TemperatureAddActivity;
import com.garlevel.app.healthmanage.temperature.detail.TemperatureDetailActivity;
import com.garlevel.app.healthmanage.trace.TraceActivity;
import com.garlevel.app.healthmanage.trace.tracerecord.TraceRecordActivity;
import com.garlevel.app.healthmanage.weight.add.WeightAddActivity;
import com.garlevel.app.healthmanage.weight.detail.WeightDetailActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class HealthPlanDetailFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, HealthPlanDetailContract.View {
    @Inject
    HealthPlanDetailPresenter presenter;

    @BindView(com.garlevel.app.R.id.rv_plan)
    RecyclerView mRvPlan;

    /**
     * The host activity, set in onAttach; it is used without null checks, so the fragment must be
     * attached before presenter callbacks arrive.
     */
    private OnTaskCompletedListener listener;
    /**
     * Kept so that a running animation is not restarted and can be cancelled in onDestroy.
     */
    private GuideAnimation scoreAnimator;
    private HealthPlanDetailAdapter adapter;
    private StatusLayoutManager statusLayout;

    private void showScoreAnimation(TextView target, int score) {
        if (target != null) {
            // A new animation starts only if none exists yet or the last one has finished, so a
            // second completion during a running animation starts nothing new.
            if (scoreAnimator == null || !scoreAnimator.isRunning()) {
                scoreAnimator = new GuideAnimation(target, null);
                scoreAnimator.start();
            }
        }
    }

    /**
     * Routes an icon tap on a body-character task by its function id. A finished task opens that
     * measurement's detail screen. An unfinished one opens its input screen for a result with
     * request code 1, which onActivityResult turns into a reload. Ids outside 3 to 7 do nothing.
     */
    private void handleFunctionClick(HealthPlanDetail detail) {
        switch (detail.getCorrelationFunctionsId()) {
            case 3:// 血压
                if (detail.isFinished()) {
                    BloodPressureActivity.start(getContext());
                } else {
                    startActivityForResult(new Intent(getContext(), BloodPressureInputActivity.class), 1);
                }
                break;
            case 4:// 血糖
                if (detail.isFinished()) {
                    BloodSugarDetailActivity.start(getContext());
                } else {
                    startActivityForResult(new Intent(getContext(), BloodSugarAddActivity.class), 1);
                }
                break;
            case 5:// 体重
                if (detail.isFinished()) {
                    WeightDetailActivity.start(getContext());
                } else {
                    startActivityForResult(new Intent(getContext(), WeightAddActivity.class), 1);
                }
                break;
            case 6:// 体温
                if (detail.isFinished()) {
                    TemperatureDetailActivity.start(getContext());
                } else {
                    startActivityForResult(new Intent(getContext(), TemperatureAddActivity.class), 1);
                }
                break;
            case 7: // 睡眠
                if (detail.isFinished()) {
                    SleepActivity.start(getContext());
                } else {
                    startActivityForResult(new Intent(getContext(), SleepInputActivity.class), 1);
                }
                break;
        }
    }

    /**
     * onCreate reads "bundle_timestamp" from the arguments, so the fragment has to be created
     * through this method.
     */
    public static HealthPlanDetailFragment newInstance(long dateInterval) {
        HealthPlanDetailFragment planFragment = new HealthPlanDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_timestamp", dateInterval);
        planFragment.setArguments(bundle);
        return planFragment;
    }

    @Override
    public void showContent() {
        statusLayout.showContent();
    }

    @Override
    public void onTaskCompleted(int position) {
        // The row is marked with status 1 and redrawn locally, so the list changes without waiting
        // for a reload; the host is then told to refresh.
        HealthPlanDetail healthPlanDetail = adapter.getData().get(position);
        healthPlanDetail.setStatus(1);
        adapter.notifyItemChanged(position);
        listener.refreshPlan();
        HealthPlanDetail item = adapter.getItem(position);
        // The view lookup gives null when the row has no bound view, and in that case
        // showScoreAnimation does nothing.
        TextView textView = (TextView) adapter.getViewByPosition(position, R.id.tv_add_score);
        showScoreAnimation(textView, item.getPrizeScore());

    }


    /**
     * The extras use the keys HealthPlanTaskActivity reads in onCreate; callers pass the row's
     * background image as path, so the header matches the list image.
     */
    public void openTaskActivity(int position, String path) {
        HealthPlanDetail item = adapter.getItem(position);
        Intent intent = new Intent(getActivity(), HealthPlanTaskActivity.class);
        intent.putExtra("extra_image_path", path);
        intent.putExtra("extra_url", item.getTutorialLink());
        intent.putExtra("extra_title", item.getTaskName());
        intent.putExtra("extra_score", item.getPrizeScore());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Each shared view is paired with a transition name from string resources; the task
            // layout must use the same names for these views to animate between the screens.
            Pair image = Pair.create(adapter.getViewByPosition(position, R.id.iv_plan_image), getString(R.string.hm_plan_task_transition_name));
            Pair title = Pair.create(adapter.getViewByPosition(position, R.id.tv_plan_detail_title), getString(R.string.hm_plan_task_title_transition_name));
            Pair score = Pair.create(adapter.getViewByPosition(position, R.id.tv_score), getString(R.string.hm_plan_task_score_transition_score));
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), image, title, score);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }


    @Override
    public void onTaskFinished(long taskId) {
        listener.onTaskFinished(taskId);
    }

    @Override
    public void showError(String msg) {
        statusLayout.showError();
    }


    @Override
    public void showPlans(List<HealthPlanDetail> healthPlanDetails) {
        adapter.setNewData(healthPlanDetails);
    }

    @Override
    public void updateCurrentSeconds(int currentSeconds) {

    }

    @Override
    public void showFooter(String msg) {
        // Old footers are removed first, so repeated calls leave exactly one footer.
        adapter.removeAllFooterView();
        View footerView = View.inflate(getContext(), R.layout.hm_health_plan_detail_footer, null);
        TextView button = (TextView) footerView.findViewById(R.id.btn_modify_plan);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/app/main").withInt("tab_index_key", 5).navigation();
            }
        });
        adapter.addFooterView(footerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_health_plan;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mRvPlan.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new HealthPlanDetailAdapter(R.layout.hm_item_health_plan_detail);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Binding the adapter sets it on the list and lets getViewByPosition find row views later.
        adapter.bindToRecyclerView(mRvPlan);

        // The status layout wraps the list and switches between content, error, and an empty state
        // that uses the plan-empty text and image.
        statusLayout = new StatusLayoutManager.StatusLayoutBuilder(mRvPlan)
                .setEmptyText(R.string.hm_error_plan_empty)
                .setEmptyImage(R.drawable.hm_empty_health_plan)
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 from the input screens reloads the plans and
        // refreshes the host; cancelled inputs change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                presenter.loadPlans();
                listener.refreshPlan();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes an Activity context. If the host does not implement
        // OnTaskCompletedListener, attachment fails with IllegalArgumentException.
        Activity activity = (Activity) context;
        if (activity instanceof OnTaskCompletedListener) {
            listener = (OnTaskCompletedListener) activity;
        } else {
            throw new IllegalArgumentException("The Activity must implements OnTodaysTaskCompletedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, which newInstance ensures, and presenter is only set by
        // the inject call, so loadPlans has to come after it.
        long timestamp = getArguments().getLong("bundle_timestamp");
        HealthPlanDetailModule module = new HealthPlanDetailModule(HealthPlanDetailFragment.this, timestamp);
        HealthPlanDetailComponent.builder()
                .module(module)
                .build().inject(HealthPlanDetailFragment.this);
        presenter.loadPlans();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a score animation that is still running, so it stops together with the fragment.
        if (scoreAnimator != null) {
            scoreAnimator.cancel();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Icon taps are ignored whenever the presenter reports that operations are not allowed.
        if (presenter.canOperate()) {
            HealthPlanDetail item = (HealthPlanDetail) adapter.getItem(position);
            // Body-character tasks go through handleFunctionClick. Trace tasks open their record
            // when finished and tracing otherwise. Any other task is completed through the
            // presenter only if it is not finished yet, so a tap on a finished plain task does
            // nothing.
            if (item.isBodyCharacter()) {
                handleFunctionClick(item);
            } else if (item.isTraceTask()) {
                if (item.isFinished()) {
                    TraceRecordActivity.startByTask(getContext(), item.getTaskId(), item.getUserTaskId(), false);
                } else {
                    TraceActivity.start(getContext(), item);
                }
            } else {
                if (!item.isFinished()) {
                    presenter.completeTask(item.getTaskId(), position, true);
                }
            }
        }
    }

    /**
     * Elapsed-time stamp of the last accepted row tap; because it starts at 0, the first tap gets
     * through.
     */
    private long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long curClickTime = SystemClock.elapsedRealtime();
        // Taps less than 1000 ms after the last accepted one are dropped: after a tap accepted at
        // 5000 ms, a tap at 5600 is ignored and one at 6000 passes. The stamp is updated even when
        // the row has no tutorial link.
        if (curClickTime - lastClickTime >= 1000) {
            lastClickTime = curClickTime;
            HealthPlanDetail item = (HealthPlanDetail) adapter.getItem(position);
            String tutorialLink = item.getTutorialLink();
            if (!TextUtils.isEmpty(tutorialLink)) {
                String imagePath = item.getBackground();
                openTaskActivity(position, imagePath);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Implemented by the host activity. onTaskFinished is forwarded from the presenter with the
     * task id. refreshPlan is called after a local completion and after a successful input screen.
     */
    public interface OnTaskCompletedListener {

        void onTaskFinished(long taskId);

        void refreshPlan();
    }

}
