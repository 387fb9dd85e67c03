/*
 * Shows the user's weight for a chosen day together with monthly statistics. A calendar picks the
 * date, a header shows the weight, BMI band and month figures, and a list below it holds the daily
 * records. The Dagger-injected WeightDetailPresenter drives the screen by calling back into the
 * WeightDetailView methods here, and those methods write into the header's ViewHolder or the list
 * adapter. onCreate runs initCalendarView before injection and presenter.loadData, so holder and
 * monthAdapter already exist when the presenter first calls back. Results from the manual weight
 * entry screen (request 1) and the device binding screen (request 2) return through
 * onActivityResult.
 */
package com.garlevel.app.healthmanage.weight.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.WeightDailyBean;
import com.garlevel.app.healthmanage.bean.WeightMonthBean;
import com.garlevel.app.healthmanage.devices.add.IntelligentDeviceAddActivity;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;
import com.garlevel.app.healthmanage.weight.add.WeightAddActivity;
import com.garlevel.app.healthmanage.widget.BmiProgressbar;
import com.garlevel.app.healthmanage.widget.CalendarItemView;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

/**
 * The activity is its own listener for header clicks, record list taps, calendar day taps and
 * calendar page changes, so the two onItemClick overloads are told apart only by their parameter
 * lists.
 */
public class WeightDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
    CalendarView.OnItemClickListener, com.codbking.calendar.CalendarPageChangeListener, WeightDetailContract.WeightDetailView {

  @BindView(R.id.rv_month_weight_data) RecyclerView mRvMonthData;
  /**
   * Filled by the Dagger injection in onCreate; it is null before that call, so nothing that runs
   * earlier may touch it.
   */
  @Inject WeightDetailPresenter presenter;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_calendar_view_date_left) TextView mTvCalendarViewDateLeft;
  @BindView(R.id.tv_calendar_view_date) TextView mTvCalendarViewDate;
  @BindView(R.id.tv_calendar_view_date_right) TextView mTvCalendarViewDateRight;
  @BindView(R.id.calendarDateView) CalendarDateView mCalendarDateView;
  /**
   * Adapter for the daily record list, with the header view attached as its header row so the
   * header scrolls together with the records.
   */
  private MonthWeightDataAdapter monthAdapter;
  /**
   * Wraps the header's views and is created in initHeaderView; every view callback from the
   * presenter writes through it.
   */
  private ViewHolder holder;
  private View headerView;

  public static void start(Context context) {
    Intent starter = new Intent(context, WeightDetailActivity.class);
    context.startActivity(starter);
  }

  /**
   * The status bar and the action bar get the same yellow so the top of the screen reads as one
   * band.
   */
  @Override
  protected void doBeforeSetContentView() {
    super.doBeforeSetContentView();
    int color = getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_yellow);
    setStatusBarColor(color);
    mActionBar.setBackgroundColor(color);
  }

  @Override public int getLayoutId() {
    return com.garlevel.app.healthmanage.R.layout.hm_activity_weight_detail;
  }

  /**
   * Request code 1 belongs to the manual entry screen opened by openWeightInput and request code 2
   * to the bind device action in the menu; only RESULT_OK results are handled.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == 1 && data != null) {
        // A missing extra also yields 0, so a returned weight of 0 is treated as no entry and is
        // never saved.
        float weightValue = data.getFloatExtra("extra_weight_value", 0f);
        if (weightValue != 0f) {
          presenter.saveWeight(weightValue);
        }
      } else if (requestCode == 2) {
        // After a device has been bound successfully, the user is taken on to the device list.
        IntelligentDeviceListActivity.start(this);
      }
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Tapping the weight image does not open the input screen directly; the presenter decides and
    // answers through openWeightInput.
    if (id == com.garlevel.app.healthmanage.R.id.rl_weight_image_wrap) {
      presenter.onWeightInputClick();
    } else if (id == com.garlevel.app.healthmanage.R.id.tv_calendar_view_date_left) {
      // The arrows move the calendar one page back or forward. The page-change callback
      // onPageChange(CalendarView) then refreshes the title and the presenter's date range.
      int currentItem = mCalendarDateView.getCurrentItem();
      // Moving the pager does not set the title here; the page change callback updates both the
      // title and the presenter's date range.
      mCalendarDateView.setCurrentItem(currentItem - 1);
    } else if (id == com.garlevel.app.healthmanage.R.id.tv_calendar_view_date_right) {
      int currentItem = mCalendarDateView.getCurrentItem();
      mCalendarDateView.setCurrentItem(currentItem + 1);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before injection and loadData so that the header views and the adapter exist when
    // the presenter starts calling back.
    initCalendarView();
    DaggerWeightDetailComponent.builder()
        .weightDetailModule(new WeightDetailModule(this))
        .build()
        .inject(this);
    presenter.loadData();
  }

  @Override
  public void onCreateMenu(ActionBar mActionBar) {
    super.onCreateMenu(mActionBar);
    mActionBar.addTextAction(new ActionBar.AbstractAction(0) {
      @Override
      public String getText() {
        return getString(com.garlevel.app.healthmanage.R.string.hm_bind_device);
      }

      @Override
      public void performAction(View view) {
        // Request code 2 is the value onActivityResult checks before opening the device list.
        IntelligentDeviceAddActivity.start(WeightDetailActivity.this, 2);
      }
    }).setTextColor(getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_text_gray));
  }

  /**
   * Only records with isEquipment equal to 1 react to a tap, opening their fat URL in the web
   * bridge screen; taps on any other record do nothing.
   */
  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    WeightDailyBean item = (WeightDailyBean) adapter.getItem(position);
    if (item.getIsEquipment() == 1) {
      WebBridgeActivity.show(this, item.getFatUrl());
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing and resuming make the same presenter call, which takes no argument, so the presenter
    // itself has to tell the two transitions apart.
    presenter.onPageStateChanged();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.onPageStateChanged();
  }

  /**
   * Routes the two arrow clicks bound by ButterKnife into onClick, so the arrow handling lives in
   * a single place.
   */
  @OnClick({ R.id.tv_calendar_view_date_left, R.id.tv_calendar_view_date_right })
  public void onXClick(View view) {
    onClick(view);
  }

  @Override
  public void reloadData() {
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

  @Override
  public void clearDailyRecords() {
    holder.mLlListTitle.setVisibility(View.GONE);
    monthAdapter.setNewData(null);
  }

  @Override
  public void hideMonthMonitor() {
    holder.mLlMonthMonitor.setVisibility(View.GONE);
  }

  @Override
  public void openWeightInput(float weightValue) {
    WeightAddActivity.startForResult(this, 1);
  }

  /**
   * The BMI is clamped between the minimum and maximum values held in string resources before it
   * drives the band and the progress bar, while the BMI text shows the raw string. For example,
   * with a minimum of 10 and a bmi of "8.5", the text reads 8.5 but the bar and band use 10. A bmi
   * that is not a number makes Float.parseFloat throw.
   */
  @Override
  public void showWeightSummary(float weightValue, String bmi) {
    float bmiValue = Math.max(Float.parseFloat(bmi),
        Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_bmi_min_value)));
    bmiValue = Math.min(bmiValue, Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_bmi_max_value)));
    holder.mTvWeightValue.setText(getString(com.garlevel.app.healthmanage.R.string.hm_format_weight, weightValue));
    holder.mTvBmiValue.setText(bmi);
    holder.mTvWeightTitle.setVisibility(View.VISIBLE);
    holder.mDashLine.setVisibility(View.VISIBLE);
    updateBmiStatus(bmiValue);
    holder.mBmiProgressbar.setValue(bmiValue);
  }

  /**
   * Sorts the BMI into four bands using three thresholds read from string resources, each band's
   * upper bound inclusive: up to dangerous_min is light, up to dangerous_max is normal, up to
   * obesity is obese, and anything above is more obese. A value exactly equal to dangerous_max
   * therefore counts as normal. Only the normal band gets the plain status background; the other
   * three use the dangerous background.
   */
  private void updateBmiStatus(float bmi) {
    int bmiRes;
    int bmiStringRes;
    int statusBgRes;
    if (bmi <= Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_bmi_dangerous_min_value))) {
      bmiRes = com.garlevel.app.healthmanage.R.drawable.hm_bmi_light;
      bmiStringRes = com.garlevel.app.healthmanage.R.string.hm_weight_progress_bar_light;
      statusBgRes = com.garlevel.app.healthmanage.R.drawable.hm_bg_bmi_status_dangerous;
    } else if (bmi > Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_bmi_dangerous_min_value)) && bmi
        <= Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_bmi_dangerous_max_value))) {
      bmiRes = com.garlevel.app.healthmanage.R.drawable.hm_bmi_normal;
      bmiStringRes = com.garlevel.app.healthmanage.R.string.hm_weight_progress_bar_normal;
      statusBgRes = com.garlevel.app.healthmanage.R.drawable.hm_bg_bmi_status;
    } else if (bmi > Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_bmi_dangerous_max_value)) && bmi
        <= Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_bmi_dangerous_obesity))) {
      bmiRes = com.garlevel.app.healthmanage.R.drawable.hm_bmi_obesity;
      bmiStringRes = com.garlevel.app.healthmanage.R.string.hm_weight_progress_bar_obesity;
      statusBgRes = com.garlevel.app.healthmanage.R.drawable.hm_bg_bmi_status_dangerous;
    } else {
      bmiRes = com.garlevel.app.healthmanage.R.drawable.hm_bmi_more_obesity;
      bmiStringRes = com.garlevel.app.healthmanage.R.string.hm_weight_progress_bar_more_obesity;
      statusBgRes = com.garlevel.app.healthmanage.R.drawable.hm_bg_bmi_status_dangerous;
    }
    holder.mIvWeight.setImageResource(bmiRes);
    holder.mTvWeightValueDesc.setText(bmiStringRes);
    // Both texts are made visible here because showEmptyWeight hides them.
    holder.mTvWeightValueDesc.setVisibility(View.VISIBLE);
    holder.mTvBmiStatus.setText(bmiStringRes);
    holder.mTvBmiStatus.setBackgroundResource(statusBgRes);
    holder.mTvBmiStatus.setVisibility(View.VISIBLE);
  }

  private void initCalendarView() {
    // A CalendarBean built with no arguments serves as the today marker; each cell is compared
    // with it through equals to set its today state.
    final com.codbking.calendar.CalendarBean today = new com.codbking.calendar.CalendarBean();
    showDateTitle(today);
    mCalendarDateView.setAdapter(new com.codbking.calendar.CalendarAdapter() {
      @Override
      public View getView(View convertView, ViewGroup parentView, com.codbking.calendar.CalendarBean bean) {
        // Cells are inflated only when the calendar has no view to reuse; reused cells are simply
        // overwritten with the new bean.
        if (convertView == null) {
          convertView = LayoutInflater.from(parentView.getContext())
              .inflate(com.garlevel.app.healthmanage.R.layout.hm_item_calendar_custom_view, null);
        }
        CalendarItemView tvChoiceDate =
            (CalendarItemView) convertView.findViewById(com.garlevel.app.healthmanage.R.id.tv_calendar_item_view);
        // Every cell gets a fixed height from the dimension resource, so all calendar rows are the
        // same height whatever their content.
        tvChoiceDate.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(com.garlevel.app.healthmanage.R.dimen.hm_calendar_line_height)));
        tvChoiceDate.setToday(today.equals(bean));
        tvChoiceDate.setCalendarBean(bean);
        tvChoiceDate.setText(String.valueOf(bean.getDay()));
        return convertView;
      }
    });
    mCalendarDateView.setCalendarPageChangeListener(this);
    mCalendarDateView.setOnItemClickListener(this);
    // The header must be inflated before the adapter is built, because setHeaderView is passed
    // headerView in the next steps.
    initHeaderView();
    monthAdapter = new MonthWeightDataAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_weight_month_data);
    monthAdapter.setHeaderView(headerView);
    monthAdapter.setOnItemClickListener(this);
    mRvMonthData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    mRvMonthData.setAdapter(monthAdapter);
  }

  private void initHeaderView() {
    headerView = LayoutInflater.from(this).inflate(com.garlevel.app.healthmanage.R.layout.hm_view_weight_detail_header, null);
    holder = new ViewHolder(headerView);
    // Only the weight image area in the header is clickable; onClick sends it to the presenter.
    holder.mRlWeightImageWrap.setOnClickListener(this);
  }

  /**
   * Tapping a day updates the title, tells the presenter the new date and then marks the cell as
   * selected. fromUser is false when the tapped day is the same as the presenter's current
   * selection, so tapping it again is reported as a repeat.
   */
  @Override
  public void onItemClick(View view, int type, com.codbking.calendar.CalendarBean bean) {
    showDateTitle(bean);
    boolean fromUser = !bean.isSameDay(presenter.getSelectedDate());
    presenter.selectDate(bean, fromUser);
    mCalendarDateView.setSelectedCalendarBean(bean);
  }

  @Override
  public void onPageChange(CalendarView view) {
    // The middle bean is used for the title because the grid's first and last cells can belong to
    // other months.
    showDateTitle(view.getMiddleCalendarBean());
    List<com.codbking.calendar.CalendarBean> allCalendar = view.getData();
    // The range runs from the first to the last cell of the page; an empty page would make get(0)
    // throw.
    presenter.setDateRange(allCalendar.get(0), allCalendar.get(allCalendar.size() - 1));
  }

  /**
   * Matching relies on WeightDailyBean equality: an equal record is replaced where it stands,
   * otherwise the new record is put at the top. The whole list, including the header, is then
   * redrawn.
   */
  @Override
  public void updateDailyRecord(WeightDailyBean record) {
    if (monthAdapter.getData().contains(record)) {
      int index = monthAdapter.getData().indexOf(record);
      monthAdapter.getData().set(index, record);
    } else {
      monthAdapter.getData().add(0, record);
    }
    monthAdapter.notifyDataSetChanged();
  }

  @Override
  public void showDailyRecords(List<WeightDailyBean> records) {
    // Makes the list title visible again, which clearDailyRecords had hidden.
    monthAdapter.setNewData(records);
    holder.mLlListTitle.setVisibility(View.VISIBLE);
  }

  /**
   * For the current date the value turns into a large black prompt inviting the user to tap and
   * enter a weight, with the title hidden. For other dates a smaller gray empty text is shown with
   * the title kept visible. In both cases the BMI text shows a none sign, its status is hidden and
   * the progress bar is reset.
   */
  @Override
  public void showEmptyWeight(boolean isCurrentDate) {
    holder.mIvWeight.setImageResource(com.garlevel.app.healthmanage.R.drawable.hm_bmi_normal);
    holder.mTvWeightValueDesc.setVisibility(View.GONE);
    holder.mDashLine.setVisibility(View.GONE);
    if (isCurrentDate) {
      holder.mTvWeightTitle.setVisibility(View.GONE);
      holder.mTvWeightValue.setTextColor(getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_text_black));
      // setTextSize with no unit is in scaled pixels, so 22 here and 15 below follow the user's
      // font scale.
      holder.mTvWeightValue.setTextSize(22);
      holder.mTvWeightValue.setText(com.garlevel.app.healthmanage.R.string.hm_click_to_input);
    } else {
      holder.mTvWeightTitle.setVisibility(View.VISIBLE);
      holder.mTvWeightValue.setTextColor(getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_text_gray));
      holder.mTvWeightValue.setTextSize(15f);
      holder.mTvWeightValue.setText(com.garlevel.app.healthmanage.R.string.hm_weight_empty);
    }
    holder.mTvBmiValue.setText(com.garlevel.app.healthmanage.R.string.hm_sign_none);
    holder.mTvBmiStatus.setVisibility(View.GONE);
    holder.mBmiProgressbar.reset();
  }

  @Override
  public void showToast(String message) {
    ToastUtils.showShort(message);
  }

  @Override
  public void showMarkedDates(List<com.codbking.calendar.CalendarBean> markedDates) {
    mCalendarDateView.setMarkedDates(markedDates);
  }

  @Override
  public void showMonthStatistics(WeightMonthBean monthData) {
    // The average uses the float weight format, while the maximum and minimum use the string
    // format because they are passed as the bean's own values. The unit, second value and divider
    // views are not updated here.
    holder.mTvAverageValue.setText(getString(com.garlevel.app.healthmanage.R.string.hm_format_weight, monthData.getAvg()));
    holder.mTvTestTimes.setText(getString(com.garlevel.app.healthmanage.R.string.hm_format_month_test_time, monthData.getTotal()));
    holder.mTvMaxValue.setText(getString(com.garlevel.app.healthmanage.R.string.hm_format_weight_string, monthData.getMaxValue()));
    holder.mTvMaxValueTime.setText(monthData.getMaxTime());
    holder.mTvMinValue.setText(getString(com.garlevel.app.healthmanage.R.string.hm_format_weight_string, monthData.getMinValue()));
    holder.mTvMinValueTime.setText(monthData.getMinTime());
    holder.mLlMonthMonitor.setVisibility(View.VISIBLE);
  }

  @Override
  public void showTips(String tips) {
    // Empty or null tips hide the tip view instead of leaving an empty line in the header.
    if (TextUtils.isEmpty(tips)) {
      holder.mTvTips.setVisibility(View.GONE);
    } else {
      holder.mTvTips.setText(tips);
      holder.mTvTips.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onNoNetwork() {
    showNoNetwork();
  }

  @Override
  public ViewContainer getContainerLayout() {
    // Returns the container view from the activity layout, used by the base class's loading and
    // no-network views.
    return (ViewContainer) findViewById(com.garlevel.app.healthmanage.R.id.view_container);
  }

  private void showDateTitle(com.codbking.calendar.CalendarBean bean) {
    // The title shows only the year and month of the bean, so any day within the same month gives
    // the same title.
    mTvCalendarViewDate.setText(getString(com.garlevel.app.healthmanage.R.string.hm_calendar_view_date, bean.getYear(), bean.getMonth()));
  }

  /**
   * Holds the header's views; its constructor binds them from the inflated header through
   * ButterKnife, which fills these public fields.
   */
  class ViewHolder {
    @BindView(R.id.rl_weight_image_wrap) public RelativeLayout mRlWeightImageWrap;
    @BindView(R.id.iv_weight_bg) public ImageView mIvWeight;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_weight_value) public TextView mTvWeightValue;
    @BindView(R.id.tv_weight_title) public TextView mTvWeightTitle;
    @BindView(R.id.tv_horizontal_dash_line) public View mDashLine;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_weight_value_desc) public TextView mTvWeightValueDesc;
    @BindView(R.id.tv_bmi_value) public TextView mTvBmiValue;
    @BindView(R.id.tv_bmi_status) public TextView mTvBmiStatus;
    @BindView(com.garlevel.app.healthmanage.R.id.bmi_progressbar) public BmiProgressbar mBmiProgressbar;
    @BindView(R.id.tv_weight_tips) public TextView mTvTips;
    @BindView(R.id.ll_month_monitor_layout) public LinearLayout mLlMonthMonitor;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_month_average_value) public TextView mTvAverageValue;
    @BindView(R.id.tv_month_average_unit) public TextView mTvAverageUnit;
    @BindView(R.id.view_month_average_line) public View mAverageLine;
    @BindView(R.id.tv_month_average_second_value) public TextView mTvAverageSecondValue;
    @BindView(R.id.tv_test_times) public TextView mTvTestTimes;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_value) public TextView mTvMaxValue;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_max_value_unit) public TextView mTvMaxUnit;
    @BindView(com.garlevel.app.healthmanage.R.id.view_max_value_line) public View mMaxLine;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_second_value) public TextView mTvMaxSecondValue;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_value_date) public TextView mTvMaxValueTime;
    @BindView(R.id.tv_month_min_value) public TextView mTvMinValue;
    @BindView(R.id.tv_month_min_unit) public TextView mTvMinUnit;
    @BindView(R.id.view_month_min_line) public View mMinLine;
    @BindView(R.id.tv_month_min_second_value) public TextView mTvMinSecondValue;
    @BindView(R.id.tv_month_min_value_date) public TextView mTvMinValueTime;
    @BindView(com.garlevel.app.healthmanage.R.id.ll_list_title) public LinearLayout mLlListTitle;

    public ViewHolder(View headerView) {
      ButterKnife.bind(this, headerView);
    }
  }
}
