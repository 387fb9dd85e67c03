/*
 * Shows a month calendar together with one header of blood sugar information, and sends the user's
 * actions to an injected BloodSugarPresenter. onCreate builds the calendar and header first, then
 * injects the presenter and asks it to load. The presenter then drives the screen through the
 * BloodSugarView callbacks, which show or hide the table, statistics and tips, fill the daily
 * record strip and mark dates. Calendar taps, page swipes and activity results go back to the
 * presenter with the selected date and visible date ranges. Those callbacks use headerHolder and
 * dailyAdapter, so setupHeader must have run before the presenter reports anything.
 */
package com.garlevel.app.healthmanage.bloodsugar.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarUtil;
import com.codbking.calendar.CalendarPageChangeListener;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.DateConstants;
import com.garlevel.app.healthmanage.utils.DateUtils;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.bean.BloodSugarTestTime;
import com.garlevel.app.healthmanage.bean.MonthStatisticsBean;
import com.garlevel.app.healthmanage.bloodsugar.add.BloodSugarAddActivity;
import com.garlevel.app.healthmanage.devices.add.IntelligentDeviceAddActivity;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;
import com.garlevel.app.healthmanage.widget.CalendarItemView;
import com.garlevel.app.healthmanage.widget.bloodsugartableview.BloodSugarTableView;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the click listener for the daily record adapter, the calendar cells and page changes,
 * and as the presenter's view.
 */
public class BloodSugarDetailActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemClickListener, CalendarView.OnItemClickListener, CalendarPageChangeListener, BloodSugarDetailContract.BloodSugarView {
    /**
     * Feeds the horizontal daily record list in the header; showDailyRecords replaces its data.
     */
    private BloodSugarDailyAdapter dailyAdapter;
    /**
     * Holds the bound views of headerView; every presenter callback except setCalendarDates and
     * showNetworkError writes through it.
     */
    private ViewHolder headerHolder;
    private View headerView;
    /**
     * Set by Dagger in onCreate, after setupCalendar has run, so nothing in setupCalendar or
     * setupHeader may use it.
     */
    @Inject
    BloodSugarPresenter presenter;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.tv_calendar_view_date)
    TextView mTvCalendarDate;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_calendar_view_date_left)
    TextView mTvCalendarDateLeft;
    @BindView(R.id.tv_calendar_view_date_right)
    TextView mTvCalendarDateRight;
    @BindView(R.id.rv_blood_sugar_data)
    RecyclerView mRecyclerView;

    /**
     * Outer list adapter. The activity never gives it any items, so it is there only to carry
     * headerView as the list header.
     */
    class BloodSugarEmptyAdapter extends
            BaseQuickAdapter<String, BaseViewHolder> {
        public BloodSugarEmptyAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        /**
         * Hook for filling an item row; it does nothing, so any row would keep its layout as
         * inflated.
         */
        protected void convertEmptyItem(BaseViewHolder helper, String item) {
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String str) {
            convertEmptyItem(baseViewHolder, str);
        }
    }

    /**
     * Bound by ButterKnife when constructed, so each field is set as soon as the constructor
     * returns.
     */
    class ViewHolder {
        @BindView(R.id.view_blood_sugar_tableview)
        BloodSugarTableView mBloodSugarTableView;
        @BindView(R.id.rv_blood_sugar_daily_record)
        RecyclerView mRvDailyRecord;
        @BindView(R.id.view_statistics_layout)
        View mStatisticsView;
        @BindView(R.id.tv_blood_sugar_tips)
        TextView mTvBloodSugarTips;
        @BindView(com.garlevel.app.healthmanage.R.id.tv_month_average_value)
        TextView mTvMonthAverageValue;
        @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_value)
        TextView mTvMonthMaxValue;
        @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_value_date)
        TextView mTvMonthMaxValueDate;
        @BindView(com.garlevel.app.healthmanage.R.id.tv_max_value_unit)
        TextView mTvMonthMaxValueUnit;
        @BindView(R.id.tv_month_min_unit)
        TextView mTvMonthMinUnit;
        @BindView(R.id.tv_month_min_value)
        TextView mTvMonthMinValue;
        @BindView(R.id.tv_month_min_value_date)
        TextView mTvMonthMinValueDate;
        @BindView(R.id.tv_test_times)
        TextView mTvMonthTestTimes;
        @BindView(R.id.tv_month_average_unit)
        TextView mTvMonthUnit;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Plain launcher; the screen needs no intent extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BloodSugarDetailActivity.class));
    }

    /**
     * Fills the title from a format resource with year and month as its two integer arguments.
     */
    private void setCalendarDateText(CalendarBean calendarBean) {
        this.mTvCalendarDate.setText(getString(com.garlevel.app.healthmanage.R.string.hm_calendar_view_date, new Object[]{Integer.valueOf(calendarBean.getYear()), Integer.valueOf(calendarBean.getMonth())}));
    }

    private void setupCalendar() {
        // Captured only once, here, and used by every cell to choose the today mark, so the mark
        // stays on this day for the life of the activity.
        final CalendarBean today = new CalendarBean();
        setCalendarDateText(today);
        this.mCalendarDateView.setAdapter(new com.codbking.calendar.CalendarAdapter() {
            @Override
            public View getView(View view, ViewGroup parent, CalendarBean orgDate) {
                // Reuses the view the calendar passes back; it is inflated only when none is
                // given, with no parent, which is why layout params are set by hand below.
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(com.garlevel.app.healthmanage.R.layout.hm_item_calendar_custom_view, null);
                }
                CalendarItemView tvCalendarItemView = (CalendarItemView) view.findViewById(com.garlevel.app.healthmanage.R.id.tv_calendar_item_view);
                // The height comes from a dimension resource so every row has the same line
                // height, while the width wraps the day number.
                tvCalendarItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BloodSugarDetailActivity.this.getResources().getDimensionPixelSize(com.garlevel.app.healthmanage.R.dimen.hm_calendar_line_height)));
                tvCalendarItemView.setToday(today.equals(orgDate));
                tvCalendarItemView.setCalendarBean(orgDate);
                tvCalendarItemView.setText(String.valueOf(orgDate.getDay()));
                return view;
            }
        });
        this.mCalendarDateView.setCalendarPageChangeListener(this);
        this.mCalendarDateView.setOnItemClickListener(this);
        // The header has to exist before the outer adapter below can take it as its header view.
        setupHeader();
        BloodSugarEmptyAdapter adapter = new BloodSugarEmptyAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_blood_sugar_empty);
        adapter.setHeaderView(this.headerView);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Inflated without a parent because the outer adapter places it in the list as its header.
     */
    private void setupHeader() {
        this.headerView = getLayoutInflater().inflate(com.garlevel.app.healthmanage.R.layout.hm_view_blood_sugar_detail_header, null);
        this.headerHolder = new ViewHolder(this.headerView);
        this.headerHolder.mRvDailyRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.dailyAdapter = new BloodSugarDailyAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_blood_sugar_daily_record, this);
        this.dailyAdapter.setOnItemClickListener(this);
        this.headerHolder.mRvDailyRecord.setAdapter(this.dailyAdapter);
        // The average, max and min unit labels always show the same suffix, so they are set here
        // once rather than with each statistics update.
        this.headerHolder.mTvMonthUnit.setText(com.garlevel.app.healthmanage.R.string.hm_blood_sugar_value_suffix);
        this.headerHolder.mTvMonthUnit.setVisibility(View.VISIBLE);
        this.headerHolder.mTvMonthMaxValueUnit.setText(com.garlevel.app.healthmanage.R.string.hm_blood_sugar_value_suffix);
        this.headerHolder.mTvMonthMaxValueUnit.setVisibility(View.VISIBLE);
        this.headerHolder.mTvMonthMinUnit.setText(com.garlevel.app.healthmanage.R.string.hm_blood_sugar_value_suffix);
        this.headerHolder.mTvMonthMinUnit.setVisibility(View.VISIBLE);
    }

    /**
     * Turns the presenter's selected date back into millis with DateConstants.DATE_FORMAT, gets
     * the day list of that month and passes its first and last days as the range. It expects the
     * day list to be non-empty, since get(0) would throw otherwise.
     */
    private void loadMonthRange() {
        List<CalendarBean> ds = CalendarUtil.getMonthOfDayList(TimeUtils.string2Millis(this.presenter.getSelectedDate().toString(), DateConstants.DATE_FORMAT));
        this.presenter.refreshCalendarRange(ds.get(0), ds.get(ds.size() - 1));
    }

    @Override
    public void hideStatistics() {
        this.headerHolder.mStatisticsView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int i, CalendarBean calendarBean) {
        setCalendarDateText(calendarBean);
        this.presenter.selectDate(calendarBean, !calendarBean.isSameDay(this.presenter.getSelectedDate()), !DateUtils.isSameMonth(calendarBean, this.presenter.getSelectedDate()));
        this.mCalendarDateView.setSelectedCalendarBean(calendarBean);
    }

    @Override
    public void onPageChange(CalendarView calendarView) {
        List<CalendarBean> calendarBeanList = calendarView.getData();
        this.presenter.loadCalendarRange(calendarBeanList.get(0), calendarBeanList.get(calendarBeanList.size() - 1));
        setCalendarDateText(calendarView.getMiddleCalendarBean());
    }

    @Override
    public void showMonthStatistics(MonthStatisticsBean monthStatisticsBean) {
        // The average is turned into text with String.valueOf; the test count goes through a
        // format resource with one integer argument.
        this.headerHolder.mTvMonthAverageValue.setText(String.valueOf(monthStatisticsBean.getAvg()));
        this.headerHolder.mTvMonthTestTimes.setText(getString(com.garlevel.app.healthmanage.R.string.hm_format_month_test_time, new Object[]{Integer.valueOf(monthStatisticsBean.getTotal())}));
        this.headerHolder.mTvMonthMaxValue.setText(monthStatisticsBean.getMaxValue());
        this.headerHolder.mTvMonthMaxValueDate.setText(monthStatisticsBean.getMaxTime());
        this.headerHolder.mTvMonthMinValue.setText(monthStatisticsBean.getMinValue());
        this.headerHolder.mTvMonthMinValueDate.setText(monthStatisticsBean.getMinTime());
        this.headerHolder.mStatisticsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBloodSugarTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            this.headerHolder.mTvBloodSugarTips.setVisibility(View.GONE);
            return;
        }
        this.headerHolder.mTvBloodSugarTips.setText(tips);
        this.headerHolder.mTvBloodSugarTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCalendarDates(List<CalendarBean> list) {
        this.mCalendarDateView.setMarkedDates(list);
    }

    @Override
    public void showTableData(List<BloodSugarRecordBean> list, CalendarBean calendarBean) {
        // New data is set before the table is made visible, so it is never shown with stale rows.
        this.headerHolder.mBloodSugarTableView.setData(list, calendarBean);
        this.headerHolder.mBloodSugarTableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTableData() {
        this.headerHolder.mBloodSugarTableView.setVisibility(View.GONE);
    }

    @Override
    public void showDailyRecords(List<BloodSugarRecordBean> list) {
        this.dailyAdapter.setNewData(list);
    }

    @Override
    public void showNetworkError() {
        showNoNetwork();
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        int barColor = getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_yellow);
        setStatusBarColor(barColor);
        this.mActionBar.setBackgroundColor(barColor);
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(com.garlevel.app.healthmanage.R.id.view_container);
    }

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.hm_activity_blood_sugar_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 1) {
                // After a reading is added, the selection jumps to now. setSelectedTime has to
                // come before loadMonthRange, because loadMonthRange reads the selected date to
                // choose the month.
                long time = System.currentTimeMillis();
                this.presenter.loadDayData(time, true);
                this.presenter.setSelectedTime(time);
                loadMonthRange();
            } else if (requestCode == 2) {
                IntelligentDeviceListActivity.start((Context) this);
            }
        }
    }

    @OnClick({2131755572, 2131755574})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.garlevel.app.healthmanage.R.id.tv_calendar_view_date_left) {
            this.mCalendarDateView.setCurrentItem(this.mCalendarDateView.getCurrentItem() - 1);
        } else if (id == com.garlevel.app.healthmanage.R.id.tv_calendar_view_date_right) {
            this.mCalendarDateView.setCurrentItem(this.mCalendarDateView.getCurrentItem() + 1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the views before injection; loadData must come after injection because presenter
        // is null until then.
        setupCalendar();
        DaggerBloodSugarDetailComponent.builder().bloodSugarDetailModule(new BloodSugarDetailModule(this)).build().inject(this);
        this.presenter.loadData();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // The action id 0 is passed to the action; tapping it opens the device add screen with
        // request code 2, which onActivityResult later handles.
        actionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return BloodSugarDetailActivity.this.getString(com.garlevel.app.healthmanage.R.string.hm_bind_device);
            }

            @Override
            public void performAction(View view) {
                IntelligentDeviceAddActivity.start(BloodSugarDetailActivity.this, 2);
            }
        }).setTextColor(getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_text_gray));
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BloodSugarRecordBean item = (BloodSugarRecordBean) baseQuickAdapter.getItem(i);
        if (item.isToday()) {
            BloodSugarAddActivity.startForResult(this, new BloodSugarTestTime(item.getSurveyingTime()), 1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the lifecycle to the presenter so it can pause and resume its own work
        // alongside the activity.
        this.presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public void reloadData() {
        this.presenter.loadData();
    }

    @Override
    public void setLoadingIndicator(boolean z) {
        if (z) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
