/*
 * Holds the views of a health-data header: an arc progress bar with its value, unit, title and
 * danger-range labels, plus monthly average, maximum and minimum rows with their units, secondary
 * values, dates, divider lines and a test count. The constructor binds every annotated field
 * against the given view through ButterKnife, so each id must exist in that view or binding fails.
 * The fields are public so callers can fill in values directly.
 */
package com.garlevel.app.healthmanage.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlevel.app.R;
import com.garlevel.app.healthmanage.widget.healtharcprogressbar.HealthArcProgressBar;

public class HeaderViewHolder {

  @BindView(R.id.arc_progress_view) public HealthArcProgressBar mArcProgressView;
  @BindView(R.id.tv_value) public TextView mTvValue;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_title) public TextView mTvTitle;
  @BindView(R.id.tv_dangerous_value_max) public TextView mTvDangerousValueMax;
  @BindView(R.id.tv_dangerous_value_min) public TextView mTvDangerousValueMin;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_value_unit_bottom) public TextView mTvUnitBottom;
  @BindView(R.id.tv_value_unit_right) public TextView mTvUnitRight;
  @BindView(R.id.hm_tv_arc_bottom) public TextView mTvBottomValue;
  @BindView(R.id.tv_tips)public TextView mTvTips;
  @BindView(R.id.view_month_min_line) public View mMinLine;
  @BindView(R.id.tv_month_min_second_value) public TextView mTvMinSecondValue;
  @BindView(R.id.tv_month_min_unit)public TextView mTvMinUnit;
  @BindView(R.id.tv_month_min_value)public TextView mTvMinValue;
  @BindView(R.id.view_month_average_line)public View mAverageLine;
  @BindView(R.id.tv_test_times)public TextView mTvTestTimes;
  @BindView(R.id.tv_month_average_second_value)public TextView mTvAverageSecondValue;
  @BindView(R.id.tv_month_average_unit)public TextView mTvAverageUnit;
  @BindView(com.garlevel.app.healthmanage.R.id.view_max_value_line)public View mMaxLine;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_second_value)public TextView mTvMaxSecondValue;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_max_value_unit)public TextView mTvMaxUnit;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_value)public TextView mTvMaxValue;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_month_average_value) public TextView mTvAverageValue;
  @BindView(R.id.tv_value_below_line) public View mValueLine;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_month_max_value_date) public TextView mTvMaxValueTime;
  @BindView(R.id.tv_month_min_value_date)public TextView mTvMinValueTime;
  @BindView(R.id.ll_month_monitor_layout)public LinearLayout mLlMonthMonitor;
  @BindView(R.id.tv_type_string)public TextView mTvType;
  @BindView(com.garlevel.app.healthmanage.R.id.ll_list_title) public LinearLayout mLlListTitle;

  /**
   * The view should be the inflated header root. The Unbinder returned by bind is not kept, so the
   * fields stay set for the life of the holder.
   */
  public HeaderViewHolder(View view) {
    ButterKnife.bind(this, view);
  }

}
