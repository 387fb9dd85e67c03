package com.garlevel.app.healthmanage.home.health;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.ShadowLayout;
import com.melritix.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the health tab header views. Every field is filled in the constructor, and nothing in this
 * class clears them.
 */
public class TabHealthHeader {
  @BindView(R.id.view_temperature_rulerview) RelativeLayout mRlHeader;
  @BindView(R.id.rv_month_temperature_data) TextView mTvCity;
  @BindView(R.id.sv_root_layout) TextView mTvCompany;
  @BindView(R.id.iv_trace_screen_shot) ImageView mIvLevel;
  @BindView(R.id.tv_trace_time) ImageView mIvLevelNone;
  @BindView(R.id.tv_trace_unit) TextView mTvAims;
  @BindView(R.id.tv_calorie) RecyclerView mRvPhysicalData;
  @BindView(R.id.ll_trace_record_success) ShadowLayout mShadowUnStart;
  @BindView(R.id.tv_trace_record_gold_value) ImageView mIvUnStart;
  @BindView(R.id.login_evaluation_gender_male) RelativeLayout mRlPlanStatus;
  @BindView(com.garlevel.app.healthmanage.R.id.login_evaluation_gender_female) ImageView mIvPlanStatus;
  @BindView(com.garlevel.app.healthmanage.R.id.title_day) ImageView mIvPlanTag;
  @BindView(R.id.login_evaluation_date) TextView mTvStatusName;
  /**
   * Bound as a plain View, so any view class at this id satisfies the field.
   */
  @BindView(R.id.tv_weight) View mStrut;
  @BindView(com.garlevel.app.healthmanage.R.id.tv_please_input_your_weight) TextView mTvPlanChange;
  @BindView(R.id.tv_speed) LinearLayout mLlEvaluation;
  @BindView(R.id.tv_distance) TextView mTvEvaluation;
  @BindView(R.id.view_weight_rulerview) ShadowLayout mTvPlanAgain;
  @BindView(R.id.btn_weight_submit) ShadowLayout mTvSeeNewPlan;
  @BindView(R.id.ll_trace_record_time) LinearLayout mLlPlan;
  @BindView(com.garlevel.app.healthmanage.R.id.title_sex) LinearLayout mLlWeek;
  @BindView(R.id.feedback) AutoScrollViewPager mViewPager;
  @BindView(R.id.http_environment_layout) MagicIndicator mIndicator;
  @BindView(R.id.ll_trace_record_success_cardview) LinearLayout mLlIndicator;
  @BindView(R.id.tv_trace_record_time) TextView mTvPlanName;
  @BindView(com.garlevel.app.healthmanage.R.id.iv_title) TextView mTvSeeDetail;
  @BindView(R.id.login_evaluation_gender_group) RecyclerView mRecyclerView;

  /**
   * ButterKnife.bind finds the generated TabHealthHeader_ViewBinding and runs its lookups against
   * view. It throws if a required view is missing, so view must be the inflated header layout. The
   * returned Unbinder is dropped, so the fields are never cleared from here.
   */
  public TabHealthHeader(View view) {
    ButterKnife.bind(this, view);
  }
}
