/*
 * Shows sleep records: a header card with the selected day's sleep value on an arc gauge, a month
 * calendar with marked days, and a list of that month's entries under the header. onCreate creates
 * the adapter and presenter and starts the first load, then builds header and calendar, then
 * attaches listeners; each step uses objects the one before it made. The activity is the
 * presenter's view: page flips, day taps and taps on the value go to SleepPresenter, which calls
 * back into the show, hide and refresh methods to update the header, calendar marks and list. A
 * successful return from the input screen reloads all data.
 */
package com.garlevel.app.healthmanage.sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.CalendarAdapter;
import com.codbking.calendar.CalendarPageChangeListener;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.utils.DateUtils;
import com.garlevel.app.healthmanage.bean.SleepBean;
import com.garlevel.app.healthmanage.bean.SleepMonth;
import com.garlevel.app.healthmanage.sleep.input.SleepInputActivity;
import com.garlevel.app.healthmanage.widget.CalendarItemView;
import com.garlevel.app.healthmanage.widget.HeaderViewHolder;

import java.util.List;

public class SleepActivity extends BaseActivity implements CalendarPageChangeListener, SleepContract.SleepView {

    @BindView(R.id.tv_calendar_view_date_left)
    TextView mTvLastMonth;
    @BindView(com.garlevel.app.R.id.tv_calendar_view_date)
    TextView mTvTitleDate;
    @BindView(com.garlevel.app.R.id.tv_calendar_view_date_right)
    TextView mTvNextMonth;
    @BindView(com.garlevel.app.R.id.calendar_date_view)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.rv_month_data)
    RecyclerView mRvMonthData;
    /**
     * Inflated once in initHeader and used as the list header; most view callbacks write into it,
     * so it must exist before bindListeners or any callback runs.
     */
    private HeaderViewHolder headerViewHolder;
    private View headerView;
    private SleepPresenter presenter;
    private SleepAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SleepActivity.class));
    }

    private void showTitleDate(CalendarBean calendarBean) {
        mTvTitleDate.setText(getString(R.string.hm_calendar_view_date, calendarBean.getYear(), calendarBean.getMonth()));
    }

    /**
     * Creates the adapter with no rows and the presenter, then asks for data at once; initCalendar
     * needs the adapter made here, so this must run first.
     */
    private void initPresenter() {
        BloodPressureRepository bloodPressureRepository
            = new BloodPressureRepository(Api.initService(HealthApi.class, 2));
        adapter = new SleepAdapter(R.layout.hm_item_sleep, null);
        presenter = new SleepPresenter(this, bloodPressureRepository);
        presenter.loadData();
    }

    /**
     * Builds the header, places it above the month list, and gives the calendar an adapter that
     * draws one cell per date.
     */
    private void initCalendar() {
        initHeader();
        adapter.setHeaderView(headerView);
        mRvMonthData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMonthData.setAdapter(adapter);
        // Built once and shared by every cell, so each cell compares its bean against this same
        // value.
        final CalendarBean today = new CalendarBean();
        mCalendarDateView.setAdapter(new CalendarAdapter() {
            // Reuses convertView when given one and only inflates a new cell when it is null.
            @Override public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                if (convertView == null) {
                    // Inflated without a parent, so the cell gets no layout params from it; the
                    // explicit params below supply a fixed height.
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.hm_item_calendar_custom_view, null);
                }
                final CalendarItemView calendarItemView = (CalendarItemView) convertView.findViewById(R.id.tv_calendar_item_view);
                // Every cell gets the same height from a dimension resource, keeping rows even.
                calendarItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    SleepActivity.this.getResources().getDimensionPixelSize(R.dimen.hm_calendar_line_height)));
                calendarItemView.setToday(today.equals(bean));
                calendarItemView.setCalendarBean(bean);
                calendarItemView.setText(String.valueOf(bean.getDay()));
                return convertView;
            }
        });
        // The title starts from the shared bean's year and month, before any page change updates
        // it.
        showTitleDate(today);
    }

    /**
     * Fills the header with sleep labels and gives the gauge its range and danger bounds.
     */
    private void initHeader() {
        headerView = getLayoutInflater().inflate(R.layout.hm_sleep_header, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        headerViewHolder.mTvTitle.setText(R.string.hm_today_sleep);
        headerViewHolder.mTvType.setText(R.string.hm_sleep);
        headerViewHolder.mTvDangerousValueMax.setText(R.string.hm_sleep_dangerous_max_value);
        headerViewHolder.mTvDangerousValueMin.setText(R.string.hm_sleep_dangerous_min_value);
        // These four bounds come from string resources parsed with Integer.valueOf, so each must
        // hold a plain integer or a NumberFormatException ends header setup.
        headerViewHolder.mArcProgressView.setMaxValue(Integer.valueOf(getString(R.string.hm_sleep_max_value)));
        headerViewHolder.mArcProgressView.setMinValue(Integer.valueOf(getString(R.string.hm_sleep_min_value)));
        headerViewHolder.mArcProgressView.setMaxDangerousValue(Integer.valueOf(getString(R.string.hm_sleep_dangerous_max_value)));
        headerViewHolder.mArcProgressView.setMinDangerousValue(Integer.valueOf(getString(R.string.hm_sleep_dangerous_min_value)));
        headerViewHolder.mTvUnitRight.setText(R.string.hm_sleep_unit);
        // Redraws the gauge so it uses the bounds just set.
        headerViewHolder.mArcProgressView.invalidate();
    }

    /**
     * Connects month buttons, day taps, page changes and taps on the value to their handlers;
     * needs headerViewHolder and presenter to be set.
     */
    private void bindListeners() {
        mTvLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Moves the calendar pager one page back; the right-hand button moves it one
                // forward.
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
            }
        });
        mTvNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override public void onItemClick(View view, int pos, CalendarBean calendarBean) {
                showTitleDate(calendarBean);
                // Read from the presenter before selectDate is called, so it compares the tapped
                // day with the previous selection.
                boolean isDiff = !calendarBean.isSameDay(presenter.getSelectedDate());
                // The header title reads as today's sleep only for the current day, otherwise as
                // that day's sleep.
                if (DateUtils.isToday(calendarBean)) {
                    headerViewHolder.mTvTitle.setText(R.string.hm_today_sleep);
                }
                else {
                    headerViewHolder.mTvTitle.setText(R.string.hm_same_day_sleep);
                }
                presenter.selectDate(calendarBean, isDiff);
                mCalendarDateView.setSelectedCalendarBean(calendarBean);
            }
        });
        mCalendarDateView.setCalendarPageChangeListener(this);
        // Any tap on the value goes to the presenter, which decides whether to open the input
        // screen through openSleepInput.
        headerViewHolder.mTvValue.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.startInput();
            }
        });
    }

    @Override protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // One color is used for both the status bar and the action bar, set before the content
        // view exists.
        int color = getResources().getColor(R.color.hm_yellow);
        setStatusBarColor(color);
        mActionBar.setBackgroundColor(color);
    }

    @Override public ViewContainer getContainerLayout() {
        // Casts the content_layout view, so that id must be a ViewContainer or the cast throws.
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override public int getLayoutId() {
        return R.layout.hm_layout_show;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request code 1 is used when opening SleepInputActivity
        if (resultCode == RESULT_OK && requestCode == 1) {
            presenter.loadData();
        }
    }

    /**
     * Resets the header when the selected day has no record. For today it shows a tap-to-input
     * prompt at 23sp with its underline; for any other day a placeholder at 40sp with no
     * underline. Either way the unit is hidden, the text turns black and the gauge is reset.
     */
    @Override public void refreshValue() {
        headerViewHolder.mTvUnitRight.setVisibility(View.GONE);
        if (DateUtils.isToday(presenter.getSelectedDate())) {
            headerViewHolder.mTvValue.setText(R.string.hm_click_to_input);
            headerViewHolder.mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            headerViewHolder.mValueLine.setVisibility(View.VISIBLE);
        }
        else {
            headerViewHolder.mTvValue.setText(R.string.hm_sign_none);
            headerViewHolder.mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            headerViewHolder.mValueLine.setVisibility(View.GONE);
        }
        headerViewHolder.mTvValue.setTextColor(getResources().getColor(R.color.design_text_black));
        headerViewHolder.mArcProgressView.reset();
    }

    /**
     * Order matters: initPresenter creates the adapter initCalendar uses, and initCalendar creates
     * the header bindListeners uses.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initCalendar();
        bindListeners();
    }

    @Override protected void onPause() {
        super.onPause();
        // Lifecycle calls are passed to the presenter so it can stop and restart its work with the
        // screen.
        presenter.pause();
    }

    @Override protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * Loads records for the dates shown on the new page, from its first to its last cell, and
     * titles the screen with the page's middle date. The page data must not be empty, or get(0)
     * throws.
     */
    @Override public void onPageChange(CalendarView view) {
        List<CalendarBean> dateViews = view.getData();
        CalendarBean first = dateViews.get(0);
        CalendarBean last = dateViews.get(dateViews.size() - 1);
        presenter.loadRange(first, last);
        showTitleDate(view.getMiddleCalendarBean());
    }

    @Override public void openSleepInput(SleepBean record) {
        // Uses request code 1, the same value onActivityResult checks before reloading.
        SleepInputActivity.startForResult(this, 1);
    }

    @Override public void reloadData() {
        presenter.loadData();
    }

    /**
     * Shows month figures in the header and the month's records in the list. Values are joined to
     * the unit string with nothing between them, so an average of 7.5 shows as 7.5 directly
     * followed by the unit text.
     */
    @Override public void showMonthData(SleepMonth monthData) {
        showContent();
        headerViewHolder.mLlMonthMonitor.setVisibility(View.VISIBLE);
        headerViewHolder.mLlListTitle.setVisibility(View.VISIBLE);
        headerViewHolder.mTvAverageValue.setText(monthData.getAvg() + getString(R.string.hm_sleep_unit));
        headerViewHolder.mTvTestTimes.setText(getString(R.string.hm_format_month_test_time, monthData.getTotal()));
        headerViewHolder.mTvMaxValue.setText(monthData.getMaxValue() + getString(R.string.hm_sleep_unit));
        headerViewHolder.mTvMaxValueTime.setText(monthData.getMaxTime());
        headerViewHolder.mTvMinValue.setText(monthData.getMinValue() + getString(R.string.hm_sleep_unit));
        headerViewHolder.mTvMinValueTime.setText(monthData.getMinTime());
        // Replaces all list rows with the month's records.
        adapter.setNewData(monthData.getList());
    }

    @Override public void setLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            showLoadingDialog();
        }
        else {
            dismissLoadingDialog();
        }
    }

    /**
     * Marks the given dates on the calendar as days that have data.
     */
    @Override public void showCalendarData(List<CalendarBean> beans) {
        showContent();
        mCalendarDateView.setMarkedDates(beans);
    }

    /**
     * Hides the month panels and clears the list by giving the adapter null.
     */
    @Override public void hideMonthData() {
        headerViewHolder.mLlMonthMonitor.setVisibility(View.GONE);
        headerViewHolder.mLlListTitle.setVisibility(View.GONE);
        adapter.setNewData(null);
    }

    /**
     * Shows one day's record: its caption, its value on the gauge and in large text with the unit.
     * The sleep string goes through Float.parseFloat, so it must be numeric, or the call throws.
     */
    @Override public void showSleepData(SleepBean record) {
        showContent();
        headerViewHolder.mTvTips.setText(record.getCaption());
        headerViewHolder.mArcProgressView.setValue(Float.parseFloat(record.getSleep()));
        headerViewHolder.mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        headerViewHolder.mTvUnitRight.setVisibility(View.VISIBLE);
        headerViewHolder.mTvValue.setText(record.getSleep());
        headerViewHolder.mValueLine.setVisibility(View.VISIBLE);
        // Status 1 shows the value in black; any other status shows it in red.
        if (record.getStatus() == 1) {
            headerViewHolder.mTvValue.setTextColor(getResources().getColor(R.color.design_text_black));
        }
        else {
            headerViewHolder.mTvValue.setTextColor(getResources().getColor(R.color.design_red));
        }
    }
}
