/*
 * Shows a health plan one week at a time, as a seven-column strip of days above a ViewPager with
 * one page per day. The injected presenter loads the data and calls back into the view methods
 * here. The main one, showWeekStatus, rebuilds the action bar button, week title, arrow
 * visibility, day strip and pager from a single HealthPlanWeekStatus. The strip and the pager stay
 * in step both ways: tapping a day moves the pager, and selecting a page marks that day in the
 * strip. Arrow taps ask the presenter for the previous or next week, and a finished task reported
 * by a day fragment marks its day done in the strip.
 */
package com.garlevel.app.healthmanage.plan.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.IconWebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus;
import com.garlevel.app.healthmanage.plan.daily.fragment.HealthPlanDetailFragment;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import javax.inject.Inject;

/**
 * The ARouter path lets other modules open this screen by a path string instead of by class.
 */
@Route(path = "/healthManage/adviceDetail")
public class HealthPlanActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        HealthPlanContract.HealthPlanView, HealthPlanDetailFragment.OnTaskCompletedListener {

    /**
     * Created once in initViews and reused for every week; showWeekStatus only swaps its data.
     */
    private HealthPlanDailyAdapter weekAdapter;
    /**
     * Replaced by a new instance on every showWeekStatus call.
     */
    private HealthPlanPagerAdapter pagerAdapter;
    private StatusLayoutManager statusLayout;
    private TextView actionBarAction;

    @BindView(R.id.ll_root_layout)
    LinearLayout mLlRootLayout;
    @BindView(R.id.rl_week_status_wrap)
    RelativeLayout mRlWeekStatusWrap;
    @BindView(R.id.rv_week)
    RecyclerView mRvWeek;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.iv_week_switch_left)
    ImageView mTvWeekSwitchLeft;
    @BindView(R.id.iv_week_switch_right)
    ImageView mTvWeekSwitchRight;
    @BindView(R.id.vp_plan)
    ViewPager mVpPlan;

    /**
     * Null until the Dagger component injects it in onCreate, so nothing that runs before that may
     * use it.
     */
    @Inject
    HealthPlanPresenter presenter;

    /**
     * Starts the screen with no extras; it loads its own data once created.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, HealthPlanActivity.class);
        context.startActivity(starter);
    }

    //设置箭头状态
    private void updateWeekSwitches(HealthPlanWeekStatus status) {
        // The left arrow hides on week 1, and the right arrow hides once the current week equals
        // the total. For week 1 of 3 only the right arrow shows, for week 3 of 3 only the left one
        // shows, and for week 1 of 1 both are hidden.
        final boolean hasLessWeeks = status.getManyWeeks() == 1;
        final boolean hasMoreWeeks = status.getManyWeeks() != status.getWeekTotal();
        mTvWeekSwitchLeft.setVisibility(hasLessWeeks ? View.GONE : View.VISIBLE);
        mTvWeekSwitchRight.setVisibility(hasMoreWeeks ? View.VISIBLE : View.GONE);
    }

    //初始化view
    private void initViews() {
        // Seven columns, one per day, to match the adapter's cell width of a seventh of the
        // screen.
        mRvWeek.setLayoutManager(new GridLayoutManager(this, 7));
        weekAdapter = new HealthPlanDailyAdapter(R.layout.hm_item_health_plan_week);
        weekAdapter.setOnItemClickListener(this);
        mRvWeek.setAdapter(weekAdapter);
        mVpPlan.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip highlight on the day whose page is showing, whether the page
                // changed by a swipe or through onItemClick.
                weekAdapter.selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        statusLayout = new StatusLayoutManager.StatusLayoutBuilder(mLlRootLayout).build();
    }

    @Override
    public void showContent() {
        statusLayout.showContentLayout();
    }

    /**
     * 标记每日任务完成
     */
    @Override
    public void onTaskFinished(long time) {
        weekAdapter.markDateDone(time);
    }

    /**
     * 展示周状态数据
     */
    @Override
    public void showWeekStatus(final HealthPlanWeekStatus status) {
        // Earlier actions are cleared first because this runs again on every week switch, and each
        // run would otherwise stack one more button.
        mActionBar.removeAllActions();
        actionBarAction = mActionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return getString(R.string.hm_health_plan_all);
            }

            @Override
            public void performAction(View view) {
                // Captures this call's status, so the button opens the overview URL of the week
                // that was showing when the button was added.
                IconWebBridgeActivity.start(HealthPlanActivity.this, status.getOverviewUrl(),
                        getString(R.string.hm_plan_history_record),
                        "com.garlevel.app.healthmanage.plan.history.MyHealthPlanHistoryActivity");
            }
        });
        actionBarAction.setTextColor(getResources().getColor(R.color.white));
        //展示当期那是第几周
        mTvWeek.setText(status.getManyWeekName());
        //设置箭头状态
        updateWeekSwitches(status);
        //展示日期状态
        weekAdapter.setNewData(status.getDateList());
        //创建fragment状态适配器
        pagerAdapter = new HealthPlanPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setDateList(status.getDateList());
        mVpPlan.setAdapter(pagerAdapter);
        // Opens on today's page. The lookup relies on DateListBean equality to find today's bean
        // in this week's list.
        int todayIndex = status.getDateList().indexOf(status.getTodayBean());
        mVpPlan.setCurrentItem(todayIndex);
        mRlWeekStatusWrap.setBackgroundColor(getResources().getColor(R.color.hm_text_black));
        mVpPlan.setBackgroundColor(getResources().getColor(R.color.hm_text_black));
    }

    @Override
    public void showTitle(String title) {
        setTitle(title);
    }

    /**
     * 刷新普通状态项目状态
     */
    @Override
    public void refreshPlan() {
        presenter.refresh(true);

    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // The status bar and action bar take the same dark color that showWeekStatus later gives
        // the week strip and the pager.
        int color = getResources().getColor(R.color.hm_text_black);
        setStatusBarColor(color);
        mActionBar.setBackgroundColor(color);
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(R.id.view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_health_plan;
    }

    @OnClick({R.id.iv_week_switch_left, R.id.iv_week_switch_right})
    public void onClick(View v) {
        // Each arrow only asks the presenter; the screen changes when the presenter calls back
        // into the view.
        switch (v.getId()) {
            case R.id.iv_week_switch_left:
                presenter.showPreviousWeek();
                break;
            case R.id.iv_week_switch_right:
                presenter.showNextWeek();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before injection, so it must not touch the presenter, and the bound views
        // must already exist because it uses mRvWeek and mVpPlan.
        initViews();
        PlanComponent.builder()
                .planModule(new PlanModule(this))
                .build()
                .inject(this);

        // The first load can only start after injection has set the presenter.
        presenter.loadData();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back_white));
        actionBar.setTitleColor(getResources().getColor(R.color.white));//是标题
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Moving the pager fires onPageSelected, which updates the strip selection, so this method
        // does not touch the adapter.
        mVpPlan.setCurrentItem(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to the presenter so it can pause and resume its own work.
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void reloadData() {
        // Reloading runs the same path as the first load in onCreate.
        presenter.loadData();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
