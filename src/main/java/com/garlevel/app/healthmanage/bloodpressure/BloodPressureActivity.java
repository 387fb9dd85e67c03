/*
 * Shows a month calendar of blood pressure records, with a header card for the selected day and a
 * list of that month's readings below it. onCreate first builds the presenter and its repository,
 * then the header and calendar, then the click listeners. The presenter drives the screen back
 * through the View2 callbacks: showTodayData, showEmptyState, showMonthData, showCalendarData and
 * hideMonthData. Calendar taps and page swipes pass the chosen day and the visible date range to
 * the presenter. Two child screens return results: request code 1 (manual input) triggers a
 * reload, and request code 2 (device binding) opens the device list.
 */
package com.garlevel.app.healthmanage.bloodpressure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.CalendarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarPageChangeListener;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.R2;
import com.garlevel.app.healthmanage.bean.BloodPressureBean;
import com.garlevel.app.healthmanage.bean.BloodPressureMonth;
import com.garlevel.app.healthmanage.bloodpressure.input.BloodPressureInputActivity;
import com.garlevel.app.healthmanage.devices.add.IntelligentDeviceAddActivity;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;
import com.garlevel.app.healthmanage.utils.DateUtils;
import com.garlevel.app.healthmanage.widget.CalendarItemView;
import com.garlevel.app.healthmanage.widget.HeaderViewHolder;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

/**
 * Serves as the presenter's view and as the calendar's page listener; the presenter is created in
 * initPresenter and must exist before any listener fires.
 */
public class BloodPressureActivity extends BaseActivity implements CalendarPageChangeListener, BloodPressureContract.View2 {

    @BindView(R2.id.calendar_date_view)
    CalendarDateView mCalendarDateView;
    @BindView(R2.id.tv_calendar_view_date_left)
    TextView mTvLastMonth;

    @BindView(R2.id.tv_calendar_view_date)
    TextView mTvTitleDate;

    @BindView(R2.id.tv_calendar_view_date_right)
    TextView mTvNextMonth;
    @BindView(R2.id.rv_month_data)
    RecyclerView mRvMonthData;
    /**
     * Wraps the inflated header; created in initHeader, which initCalendar calls, so it is null
     * until initCalendar has run.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Created in initPresenter with no rows; rows arrive later through setNewData in showMonthData
     * and hideMonthData.
     */
    private BloodPressureAdapter adapter;
    private View headerView;
    private BloodPressurePresenter presenter;

    /**
     * Opens the screen without extras; the screen loads everything it shows through its own
     * presenter.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BloodPressureActivity.class);
        context.startActivity(starter);
    }

    /**
     * 显示顶部日期
     */
    private void showTitleDate(CalendarBean calendarBean) {
        // The year and month are filled into the string resource's format arguments in that order;
        // the day is not shown.
        mTvTitleDate.setText(getString(R.string.hm_calendar_view_date, calendarBean.getYear(), calendarBean.getMonth()));
    }

    private void initPresenter() {
        // Builds the HealthApi service with a second argument of 2 and hands the repository to the
        // presenter, which does all data loading.
        BloodPressureRepository bloodPressureRepository = new BloodPressureRepository(Api.initService(HealthApi.class, 2));
        // The adapter must exist before initCalendar, which attaches the header and sets it on the
        // RecyclerView.
        adapter = new BloodPressureAdapter(R.layout.hm_item_blood_pressure, null);
        presenter = new BloodPressurePresenter(this, bloodPressureRepository);
        // Starts the first load right away; results come back through the View2 callbacks.
        presenter.loadData();
    }

    private void initCalendar() {
        // init custom header view
        initHeader();
        // The header becomes the list's first row, so it scrolls together with the month's
        // readings.
        adapter.setHeaderView(headerView);
        mRvMonthData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvMonthData.setAdapter(adapter);

        // init calendar custom view
        final CalendarBean today = new CalendarBean();
        mCalendarDateView.setAdapter(new CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                // Reuses the cell view when the calendar passes one back; otherwise it inflates a
                // new one without a parent.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext())
                                                .inflate(R.layout.hm_item_calendar_custom_view, null);
                }
                CalendarItemView calendarItemView = (CalendarItemView) convertView.findViewById(R.id.tv_calendar_item_view);
                // The params are set on every bind because the cell was inflated without a parent,
                // and so with no parent layout params; the height comes from a dimension resource
                // and the width wraps the day number.
                calendarItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelSize(R.dimen.hm_calendar_line_height)));
                calendarItemView.setToday(today.equals(bean));
                calendarItemView.setCalendarBean(bean);
                calendarItemView.setText(String.valueOf(bean.getDay()));
                return convertView;
            }
        });
        showTitleDate(today);
    }

    private void initHeader() {
        headerView = getLayoutInflater().inflate(R.layout.hm_blood_pressure_header, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        headerViewHolder.mTvTitle.setText(R.string.hm_today_blood_pressure);
        headerViewHolder.mTvType.setText(R.string.hm_heart_rate);
        headerViewHolder.mTvDangerousValueMax.setText(R.string.hm_heart_rate_dangerous_max_value);
        headerViewHolder.mTvDangerousValueMin.setText(R.string.hm_heart_rate_dangerous_min_value);
        headerViewHolder.mArcProgressView.setMaxValue(Integer.valueOf(getString(R.string.hm_heart_rate_max_value)));
        headerViewHolder.mArcProgressView.setMinValue(Integer.valueOf(getString(R.string.hm_heart_rate_min_value)));
        headerViewHolder.mArcProgressView.setMaxDangerousValue(Integer.valueOf(getString(R.string.hm_heart_rate_dangerous_max_value)));
        headerViewHolder.mArcProgressView.setMinDangerousValue(Integer.valueOf(getString(R.string.hm_heart_rate_dangerous_min_value)));
        headerViewHolder.mArcProgressView.invalidate();
        headerViewHolder.mTvAverageUnit.setVisibility(View.VISIBLE);
        headerViewHolder.mAverageLine.setVisibility(View.VISIBLE);
        headerViewHolder.mTvAverageSecondValue.setVisibility(View.VISIBLE);
        headerViewHolder.mTvMaxUnit.setVisibility(View.VISIBLE);
        headerViewHolder.mMaxLine.setVisibility(View.VISIBLE);
        headerViewHolder.mTvMaxSecondValue.setVisibility(View.VISIBLE);
        headerViewHolder.mTvMinUnit.setVisibility(View.VISIBLE);
        headerViewHolder.mMinLine.setVisibility(View.VISIBLE);
        headerViewHolder.mTvMinSecondValue.setVisibility(View.VISIBLE);
        headerViewHolder.mTvAverageUnit.setText(R.string.hm_blood_pressure_unit);
        headerViewHolder.mTvMaxUnit.setText(R.string.hm_blood_pressure_unit);
        headerViewHolder.mTvMinUnit.setText(R.string.hm_blood_pressure_unit);
    }

    /**
     * Must run after initCalendar, since it registers clicks on headerViewHolder views.
     */
    private void initListeners() {
        mTvLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page back; the page change reaches onPageChange through the listener
                // registered below, which reloads the range and retitles.
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() - 1);
            }
        });
        mTvNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarDateView.setCurrentItem(mCalendarDateView.getCurrentItem() + 1);
            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CalendarBean bean) {
                showTitleDate(bean);

                // Computed before presenter.selectDate so it compares the tapped day with the
                // previous selection; it is true whenever a different day is tapped.
                boolean isChangeMonth = !bean.isSameDay(presenter.getSelectedDate());
                // The header title reads as "today" only for the current date and as the chosen
                // day otherwise; the data itself comes from the presenter's later callbacks.
                if (DateUtils.isToday(bean)) {
                    headerViewHolder.mTvTitle.setText(R.string.hm_today_blood_pressure);
                } else {
                    headerViewHolder.mTvTitle.setText(R.string.hm_same_day_blood_pressure);
                }
                presenter.selectDate(bean, isChangeMonth);
                mCalendarDateView.setSelectedCalendarBean(bean);
            }
        });
        mCalendarDateView.setCalendarPageChangeListener(this);
        // Both the big value and the bottom line forward taps to the presenter, which decides
        // whether to open the input page.
        headerViewHolder.mTvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onValueClicked();
            }
        });

        headerViewHolder.mTvBottomValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onValueClicked();
            }
        });
    }

    @Override
    public void showEmptyState() {
        // 显示空状态
        if (DateUtils.isToday(presenter.getSelectedDate())) {
            headerViewHolder.mTvValue.setText(R.string.hm_click_to_input);
            headerViewHolder.mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
            headerViewHolder.mValueLine.setVisibility(View.VISIBLE);

            headerViewHolder.mTvBottomValue.setVisibility(View.GONE);
        } else {
            headerViewHolder.mTvValue.setText(R.string.hm_sign_none);
            headerViewHolder.mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            headerViewHolder.mValueLine.setVisibility(View.GONE);

            headerViewHolder.mTvBottomValue.setVisibility(View.VISIBLE);
            headerViewHolder.mTvBottomValue.setText(getString(R.string.hm_format_heart_rate, getString(R.string.hm_sign_none)));
        }
        // Both branches hide the unit, restore black text and clear the arc, so no color or value
        // from an earlier day stays behind.
        headerViewHolder.mTvUnitBottom.setVisibility(View.GONE);
        headerViewHolder.mTvValue.setTextColor(getResources().getColor(R.color.design_text_black));
        headerViewHolder.mArcProgressView.reset();
    }

    @Override
    public void onPageChange(CalendarView view) {
        List<CalendarBean> data = view.getData();
        CalendarBean prevCalendarBean = data.get(0);
        CalendarBean nextCalendarBean = data.get(data.size() - 1);
        presenter.loadCalendarRange(prevCalendarBean, nextCalendarBean);
        showTitleDate(view.getMiddleCalendarBean());
    }

    @Override
    public void openInputPage(BloodPressureBean bloodPressureBean) {
        // Uses request code 1, which onActivityResult answers with a fresh load once the input
        // screen returns RESULT_OK.
        BloodPressureInputActivity.start(this, 1);
    }

    @Override
    public void showMonthData(BloodPressureMonth bean) {
        showContent();
        headerViewHolder.mLlMonthMonitor.setVisibility(View.VISIBLE);
        headerViewHolder.mLlListTitle.setVisibility(View.VISIBLE);
        // Systolic and diastolic values fill the shared blood pressure format. The heart rate unit
        // string is appended to the raw rate on the next line, and the same pattern repeats for
        // the max and min rows.
        headerViewHolder.mTvAverageValue.setText(getString(R.string.hm_format_blood_pressure, bean.getAvgHyperpiesia(), bean.getAvgHypotension()));
        headerViewHolder.mTvAverageSecondValue.setText(bean.getAvgRate() + getString(R.string.hm_heart_rate_unit));
        headerViewHolder.mTvTestTimes.setText(getString(R.string.hm_format_month_test_time, bean.getTotal()));

        headerViewHolder.mTvMaxValue.setText(getString(R.string.hm_format_blood_pressure, bean.getMaxValueHyperpiesia(), bean.getMaxValueHypotension()));
        headerViewHolder.mTvMaxSecondValue.setText(bean.getMaxValueRate() + getString(R.string.hm_heart_rate_unit));
        headerViewHolder.mTvMaxValueTime.setText(bean.getMaxTime());
        headerViewHolder.mTvMinValue.setText(getString(R.string.hm_format_blood_pressure, bean.getMinValueHyperpiesia(), bean.getMinValueHypotension()));
        headerViewHolder.mTvMinSecondValue.setText(bean.getMinValueRate() + getString(R.string.hm_heart_rate_unit));
        headerViewHolder.mTvMinValueTime.setText(bean.getMinTime());


        // Replaces every row with the month's list; the header row stays because it was set apart
        // from the data.
        adapter.setNewData(bean.getList());

    }

    @Override
    public void showCalendarData(List<CalendarBean> calendarBeans) {
        showContent();
        // Hands the dates that have readings to the calendar so it can mark them.
        mCalendarDateView.setMarkedDates(calendarBeans);
    }

    @Override
    public void hideMonthData() {
        // Hides the monthly summary and list title, and empties the rows, leaving only the header
        // card.
        headerViewHolder.mLlMonthMonitor.setVisibility(View.GONE);
        headerViewHolder.mLlListTitle.setVisibility(View.GONE);
        adapter.setNewData(null);
    }

    @Override
    public void showTodayData(BloodPressureBean bloodPressureBean) {
        showContent();
        headerViewHolder.mTvTips.setText(bloodPressureBean.getCaption());

        headerViewHolder.mTvBottomValue.setVisibility(View.VISIBLE);
        // The arc shows the heart rate, matching the bounds set in initHeader, not the blood
        // pressure.
        headerViewHolder.mArcProgressView.setValue(bloodPressureBean.getRate());
        String heartRate = getString(R.string.hm_format_heart_rate, String.valueOf(bloodPressureBean.getRate()));
        // A rate status of 1 keeps the default color. Any other status paints the text from index
        // 3 to the end in red, so the first three characters keep their normal color.
        if (bloodPressureBean.getRateStatus() == 1) {
            headerViewHolder.mTvBottomValue.setText(heartRate);
        } else {
            SpannableString styledText = new SpannableString(heartRate);
            SpanUtils.setForegroundColor(styledText, getResources().getColor(R.color.design_red), 3, styledText.length());
            headerViewHolder.mTvBottomValue.setText(styledText);
        }
        // Undoes the empty-state styling: full 40sp size, no underline, and the unit shown again.
        headerViewHolder.mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        headerViewHolder.mValueLine.setVisibility(View.GONE);
        headerViewHolder.mTvUnitBottom.setVisibility(View.VISIBLE);
        headerViewHolder.mTvValue.setText(bloodPressureBean.getHyperpiesia() + getString(R.string.hm_blood_pressure_symbol) + bloodPressureBean.getHypotension());
        // A pressure status of 1 shows the reading in black and any other status in red; the
        // adapter applies the same rule to each row.
        if (bloodPressureBean.getPressureStatus() == 1) {
            headerViewHolder.mTvValue.setTextColor(getResources().getColor(R.color.design_text_black));
        } else {
            headerViewHolder.mTvValue.setTextColor(getResources().getColor(R.color.design_red));
        }
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        // Uses one color for the status bar and the action bar; mActionBar comes from
        // BaseActivity.
        int color = getResources().getColor(R.color.hm_yellow);
        setStatusBarColor(color);
        mActionBar.setBackgroundColor(color);
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_layout_show;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are acted on only with RESULT_OK. Code 1 (input saved) reloads the data, and
        // code 2 (device bound) moves on to the device list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                presenter.loadData();
            } else if (requestCode == 2) {
                IntelligentDeviceListActivity.start(this);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Order matters: initPresenter creates the adapter used here, and this call creates the
        // header used by initListeners.
        initCalendar();
        initListeners();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // Adds a text action that starts device binding with request code 2; its result is handled
        // in onActivityResult.
        actionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return getString(R.string.hm_bind_device);
            }

            @Override
            public void performAction(View v) {
                IntelligentDeviceAddActivity.start(BloodPressureActivity.this, 2);
            }
        }).setTextColor(getResources().getColor(R.color.hm_text_gray));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with subscribe in onResume, so the presenter's work runs only while the screen is
        // in front.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void reloadData() {
        presenter.loadData();
    }

    /**
     * Maps the presenter's loading flag onto the base class's loading dialog.
     */
    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
