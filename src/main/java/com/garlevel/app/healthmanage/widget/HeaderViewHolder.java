package com.garlevel.app.healthmanage.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlevel.app.R;
import com.garlevel.app.healthmanage.widget.healtharcprogressbar.HealthArcProgressBar;

/**
 * Holder for header views, filled by ButterKnife from the given root view.
 */
public class HeaderViewHolder {

  /**
   * Fields must not be private because the generated binding class assigns them directly.
   */
  @BindView(R.id.health_find_hot_topic_banner) public HealthArcProgressBar mArcProgressView;
  @BindView(R.id.view_pager) public TextView mTvValue;
  @BindView(com.garlevel.app.healthmanage.R.id.pagerview) public TextView mTvTitle;
  @BindView(R.id.tab) public TextView mTvDangerousValueMax;
  @BindView(R.id.health_find_hot_topic_indicator) public TextView mTvDangerousValueMin;
  @BindView(com.garlevel.app.healthmanage.R.id.datePicker) public TextView mTvUnitBottom;
  @BindView(R.id.left_recycler_view) public TextView mTvUnitRight;
  @BindView(R.id.health_community_title_back) public TextView mTvBottomValue;
  @BindView(R.id.health_community_title_more)public TextView mTvTips;
  @BindView(R.id.tv_sleep_input_get_up_time) public View mMinLine;
  @BindView(R.id.tv_sleep_input_get_up_date) public TextView mTvMinSecondValue;
  @BindView(R.id.tv_sleep_input_to_bed_date)public TextView mTvMinUnit;
  @BindView(R.id.tv_sleep_input_to_bed_time)public TextView mTvMinValue;
  @BindView(R.id.header)public View mAverageLine;
  @BindView(R.id.tv_failed_text)public TextView mTvTestTimes;
  @BindView(R.id.shadow_failed)public TextView mTvAverageSecondValue;
  @BindView(R.id.tv_reservation_address)public TextView mTvAverageUnit;
  @BindView(com.garlevel.app.healthmanage.R.id.process_left)public View mMaxLine;
  @BindView(com.garlevel.app.healthmanage.R.id.process_right)public TextView mTvMaxSecondValue;
  @BindView(com.garlevel.app.healthmanage.R.id.process_middle)public TextView mTvMaxUnit;
  @BindView(com.garlevel.app.healthmanage.R.id.process_layout)public TextView mTvMaxValue;
  @BindView(com.garlevel.app.healthmanage.R.id.ll_reservation_wrap) public TextView mTvAverageValue;
  @BindView(R.id.right_recycler_view) public View mValueLine;
  @BindView(com.garlevel.app.healthmanage.R.id.fl_data_layout) public TextView mTvMaxValueTime;
  @BindView(R.id.circle_picker)public TextView mTvMinValueTime;
  @BindView(R.id.tv_pay_success_desc)public LinearLayout mLlMonthMonitor;
  @BindView(R.id.health_community_title)public TextView mTvType;
  @BindView(com.garlevel.app.healthmanage.R.id.province_recycler_view) public LinearLayout mLlListTitle;

  /**
   * bind() looks up the generated HeaderViewHolder_ViewBinding and lets it assign every field. It
   * throws if a required view is missing or has the wrong type, so the layout must contain all of
   * them.
   */
  public HeaderViewHolder(View view) {
    ButterKnife.bind(this, view);
  }

}
