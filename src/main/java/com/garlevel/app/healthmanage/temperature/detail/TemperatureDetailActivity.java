/*
 * Shows a month calendar of temperature records and a list headed by the selected day's value,
 * danger limits and monthly statistics. The activity only holds view state: a Dagger-injected
 * presenter drives it through the TemperatureDetailView callbacks. User events are forwarded to
 * the presenter: a day click, a page change, the arrow clicks, a tap on the value and the result
 * of the add screen. onCreate builds the calendar, header and adapter before injecting and calling
 * loadData, because the callbacks the presenter uses write into headerHolder and monthAdapter.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.TextMeasure;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.utils.DateUtils;
import com.garlevel.app.healthmanage.bean.TemperatureBean;
import com.garlevel.app.healthmanage.bean.TemperatureMonitoringResponseData;
import com.garlevel.app.healthmanage.temperature.add.TemperatureAddActivity;
import com.garlevel.app.healthmanage.widget.CalendarItemView;
import com.garlevel.app.healthmanage.widget.healtharcprogressbar.HealthArcProgressBar;

import java.util.List;

import javax.inject.Inject;

/**
 * 体温记录的详细界面
 */
public class TemperatureDetailActivity extends BaseActivity
        implements View.OnClickListener, CalendarView.OnItemClickListener,
        com.codbking.calendar.CalendarPageChangeListener, TemperatureDetailContract.TemperatureDetailView {
    /**
     * Starts the screen with no extras; all data comes from the presenter after onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TemperatureDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Filled by TemperatureDetailActivity_ViewBinding, which also routes clicks on the two arrow
     * views to onXClick.
     */
    @BindView(R.id.tv_calendar_view_date)
    TextView mTvCalendarViewDate;
    @BindView(R.id.tv_calendar_view_date_left)
    TextView mTvCalendarViewDateLeft;
    @BindView(R.id.tv_calendar_view_date_right)
    TextView mTvCalendarViewDateRight;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.rv_month_temperature_data)
    RecyclerView mRvMonthData;

    /**
     * Null until the Dagger component's inject call in onCreate.
     */
    @Inject
    TemperatureDetailPresenter presenter;

    /**
     * Views of the list header layout, which lives inside the RecyclerView as the adapter's header
     * rather than in the activity layout, so it is bound separately through ButterKnife.bind(this,
     * view).
     */
    class ViewHolder {
        @BindView(R.id.view_temperature_progressbar)
        HealthArcProgressBar mHealthArcProgressBar;
        @BindView(R.id.tv_dangerous_value_min)
        TextView mTvDangerousValueMin;
        @BindView(R.id.tv_dangerous_value_max)
        TextView mTvDangeroursValueMax;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_value)
        TextView mTvValue;
        @BindView(R.id.tv_type_string)
        TextView mTvTypeString;
        @BindView(R.id.tv_tips)
        TextView mTvTips;
        @BindView(R.id.ll_month_monitor_layout)
        LinearLayout mLlMonthMonitor;
        @BindView(R.id.tv_month_average_value)
        TextView mTvAverageValue;
        @BindView(R.id.tv_test_times)
        TextView mTvTestTimes;
        @BindView(R.id.tv_month_max_value)
        TextView mTvMaxValue;
        @BindView(R.id.tv_month_max_value_time)
        TextView mTvMaxValueTime;
        @BindView(R.id.tv_month_min_value)
        TextView mTvMinValue;
        @BindView(R.id.tv_month_min_value_time)
        TextView mTvMinValueTime;
        @BindView(R.id.ll_list_title)
        LinearLayout mLlListTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only year and month are passed to the format string; the day of the bean is not shown.
     */
    private void showDate(com.codbking.calendar.CalendarBean calendarBean) {
        mTvCalendarViewDate.setText(getString(R.string.hm_calendar_view_date, calendarBean.getYear(), calendarBean.getMonth()));
    }

    /**
     * today is created once here and captured by the adapter, so the today highlight refers to the
     * day this method ran.
     */
    private void initCalendar() {
        final com.codbking.calendar.CalendarBean today = new com.codbking.calendar.CalendarBean();
        showDate(today);

        mCalendarDateView.setAdapter(new com.codbking.calendar.CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, com.codbking.calendar.CalendarBean bean) {
                // A recycled cell is reused as is; inflation happens only when the calendar
                // supplies none.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext())
                            .inflate(R.layout.hm_item_calendar_custom_view, null);
                }
                CalendarItemView calendarItemView = (CalendarItemView) convertView.findViewById(R.id.tv_calendar_item_view);
                // Every cell gets a fixed row height from the dimension resource and a width that
                // wraps its text.
                calendarItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelSize(
                                R.dimen.hm_calendar_line_height)));
                calendarItemView.setToday(today.equals(bean));
                calendarItemView.setCalendarBean(bean);
                calendarItemView.setText(String.valueOf(bean.getDay()));
                return convertView;
            }
        });

        mCalendarDateView.setCalendarPageChangeListener(this);
        mCalendarDateView.setOnItemClickListener(this);

        // The header view must exist before setHeaderView, so initHeader runs before the adapter
        // is created.
        initHeader();
        monthAdapter = new MonthTemperatureDataAdapter(this, R.layout.hm_item_temperature);
        monthAdapter.setHeaderView(headerView);

        mRvMonthData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMonthData.setAdapter(monthAdapter);
    }

    private View headerView;
    private ViewHolder headerHolder;
    private MonthTemperatureDataAdapter monthAdapter;

    private void initHeader() {
        // The limit texts set here come from the same string resources that showTemperature parses
        // as floats to decide on red colouring.
        headerView = getLayoutInflater().inflate(R.layout.hm_view_temperature_detail_header, null);
        headerHolder = new ViewHolder(headerView);
        headerHolder.mTvDangerousValueMin.setText(getString(R.string.hm_temperature_dangerous_min_value));
        headerHolder.mTvDangeroursValueMax.setText(getString(R.string.hm_temperature_dangerous_max_value));
        headerHolder.mTvTypeString.setText(R.string.hm_temperature);
        // Tapping the value goes to onClick, which asks the presenter to add a record.
        headerHolder.mTvValue.setOnClickListener(this);
    }

    /**
     * Margins are removed for a numeric value shown at the enlarged size, and setValueMargins
     * restores them for the hint text.
     */
    private void resetValueMargins() {
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) headerHolder.mTvValue.getLayoutParams();
        lps.topMargin = 0;
        lps.bottomMargin = 0;
        headerHolder.mTvValue.setLayoutParams(lps);
    }

    private void setValueMargins() {
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) headerHolder.mTvValue.getLayoutParams();
        lps.topMargin = getResources().getDimensionPixelSize(R.dimen.hm_tv_value_margin_top_normal);
        lps.bottomMargin = getResources().getDimensionPixelSize(R.dimen.hm_tv_value_margin_top_normal);
        headerHolder.mTvValue.setLayoutParams(lps);
    }

    @Override
    public void hideMonthMonitor() {
        headerHolder.mLlMonthMonitor.setVisibility(View.GONE);
    }

    @Override
    public void showTemperature(float temperature) {
        // originString is the bare number; its length bounds both the red span and the size
        // change, so only the first originString.length() characters of the full text are styled.
        final String originString = getString(R.string.hm_format_temperature_float, temperature);
        SpannableString toShow = new SpannableString(getString(R.string.hm_format_temperature, temperature));

        // The comparison is strict: a temperature exactly equal to either limit stays uncoloured.
        // parseFloat throws NumberFormatException if a limit string is not a plain number.
        if (temperature > Float.parseFloat(getString(R.string.hm_temperature_dangerous_max_value))
                || temperature < Float.parseFloat(getString(R.string.hm_temperature_dangerous_min_value))) {
            toShow.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hm_red)),
                    0, originString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        resetValueMargins();
        // Text size 40 applies to the same leading range as the colour span.
        headerHolder.mTvValue.setText(TextMeasure.setTextSize(toShow, 40, 0, originString.length()));
        headerHolder.mHealthArcProgressBar.setValue(temperature);
    }

    @Override
    public void onItemClick(View view, int position, com.codbking.calendar.CalendarBean bean) {
        showDate(bean);

        if (DateUtils.isToday(bean)) {
            headerHolder.mTvTitle.setText(R.string.hm_todays_temperature);
        } else {
            headerHolder.mTvTitle.setText(R.string.hm_other_days_temperature);
        }

        // The current selection is read before selectDate receives the new day; the flag is true
        // whenever the clicked day differs from it.
        boolean isAfter = !bean.isSameDay(presenter.getSelectedDate());
        presenter.selectDate(bean, isAfter);
        mCalendarDateView.setSelectedCalendarBean(bean);
    }

    @Override
    public void onPageChange(CalendarView calendarView) {
        // The first and last entries of the page's data bound the range that is loaded, so an
        // empty page would throw IndexOutOfBoundsException.
        List<com.codbking.calendar.CalendarBean> dates = calendarView.getData();

        com.codbking.calendar.CalendarBean start = dates.get(0);
        com.codbking.calendar.CalendarBean last = dates.get(dates.size() - 1);

        presenter.loadMonthData(start, last);

        // The middle bean, rather than the first, supplies the year and month shown in the title.
        showDate(calendarView.getMiddleCalendarBean());
    }

    @OnClick({R.id.tv_calendar_view_date_left, R.id.tv_calendar_view_date_right})
    public void onXClick(View view) {
        // Each arrow moves the calendar pager by exactly one page, which in turn triggers
        // onPageChange.
        if (view.getId() == R.id.tv_calendar_view_date_left) {
            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
        } else if (view.getId() == R.id.tv_calendar_view_date_right) {
            mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);
        }
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();

        // Colours the status bar and the action bar before the content view exists.
        int color = getResources().getColor(R.color.hm_yellow);
        setStatusBarColor(color);
        mActionBar.setBackgroundColor(color);
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(R.id.view_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_temperature_detail;
    }

    @Override
    public void showTips(String content) {
        headerHolder.mTvTips.setText(content);
        headerHolder.mTvTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCalendarDates(List<com.codbking.calendar.CalendarBean> dates) {
        mCalendarDateView.setMarkedDates(dates);
    }

    @Override
    public void showInputHint(boolean hasRecord) {
        // Margins are restored and the progress arc is reset, undoing what showTemperature set.
        // hasRecord only chooses between the two hint texts.
        setValueMargins();

        if (hasRecord) {
            headerHolder.mTvValue.setText(getString(R.string.hm_click_to_input));
        } else {
            headerHolder.mTvValue.setText(getString(R.string.hm_sign_none));
        }

        headerHolder.mHealthArcProgressBar.reset();
    }

    @Override
    public void clearRecords() {
        monthAdapter.setNewData(null);
        // The list title is hidden together with the emptied list; showRecords shows it again.
        headerHolder.mLlListTitle.setVisibility(View.GONE);
    }

    @Override
    public void openAddTemperature(float value) {
        // Request code 1 is the value onActivityResult checks for.
        TemperatureAddActivity.startForResult(this, 1);
    }

    @Override
    public void showToast(String tip) {
        ToastUtils.showShort(tip);
    }

    @Override
    public void showRecords(List<TemperatureBean> records) {
        monthAdapter.setNewData(records);
        headerHolder.mLlListTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        showNoNetwork();
    }

    @Override
    public void reloadData() {
        presenter.loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 and an intent is handled. The extra falls back to
        // 0 when missing, and 0 is treated as no value, so a recorded 0.0 is ignored as well.
        if (resultCode == RESULT_OK
                && requestCode == 1
                && data != null) {
            float temperature = data.getFloatExtra("intent_temperature_recorded", 0);

            if (temperature != 0) {
                presenter.onTemperatureRecorded(temperature);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_value) {
            presenter.onAddClick();
        }
    }

    @Override
    public void showMonthMonitor(TemperatureMonitoringResponseData monthMonitor) {
        // All six statistic views are filled before the block is made visible.
        headerHolder.mTvAverageValue.setText(getString(R.string.hm_format_temperature, monthMonitor.getAvg()));
        headerHolder.mTvTestTimes.setText(getString(R.string.hm_format_month_test_time, monthMonitor.getTotal()));
        headerHolder.mTvMaxValue.setText(getString(R.string.hm_format_temperature_string, monthMonitor.getMaxValue()));
        headerHolder.mTvMaxValueTime.setText(monthMonitor.getMaxTime());
        headerHolder.mTvMinValue.setText(getString(R.string.hm_format_temperature_string, monthMonitor.getMinValue()));
        headerHolder.mTvMinValueTime.setText(monthMonitor.getMinTime());

        headerHolder.mLlMonthMonitor.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before inject and loadData, since view callbacks dereference headerHolder and
        // monthAdapter.
        initCalendar();
        DaggerTemperatureDetailComponent.builder()
                .temperatureDetailModule(new TemperatureDetailModule(this))
                .build()
                .inject(this);
        presenter.loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void updateRecord(TemperatureBean record) {
        // contains and indexOf use TemperatureBean's equals. A matching entry is replaced in
        // place; otherwise the record is prepended. Either way the whole list is then refreshed.
        if (monthAdapter.getData().contains(record)) {
            int index = monthAdapter.getData().indexOf(record);
            monthAdapter.getData().set(index, record);
        } else {
            monthAdapter.getData().add(0, record);
        }

        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingIndicator(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
