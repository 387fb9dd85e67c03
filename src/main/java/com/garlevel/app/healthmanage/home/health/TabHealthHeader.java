/*
 * Holds the views of the health tab's header. The constructor fills every annotated field from the
 * given view through `ButterKnife.bind`. `ButterKnife` resolves that call to the generated
 * `TabHealthHeader_ViewBinding`, which performs the lookups. Callers build one instance per
 * inflated header and then read the fields directly.
 */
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

public class TabHealthHeader {
  /**
   * Ids without a package prefix come from the imported `com.garlevel.app.R`. The ids on the
   * `plan_status`, `plan_tag`, `plan_change`, `week_layout` and `see_details` fields are written
   * with `com.garlevel.app.healthmanage.R` instead.
   */
  @BindView(R.id.header_layout) RelativeLayout mRlHeader;
  @BindView(R.id.city) TextView mTvCity;
  @BindView(R.id.company) TextView mTvCompany;
  @BindView(R.id.level_icon) ImageView mIvLevel;
  @BindView(R.id.level_none) ImageView mIvLevelNone;
  @BindView(R.id.aims) TextView mTvAims;
  @BindView(R.id.recycler_physical_data) RecyclerView mRvPhysicalData;
  @BindView(R.id.plan_un_start) ShadowLayout mShadowUnStart;
  @BindView(R.id.iv_un_start) ImageView mIvUnStart;
  @BindView(R.id.plan_status_layout) RelativeLayout mRlPlanStatus;
  @BindView(com.garlevel.app.healthmanage.R.id.plan_status) ImageView mIvPlanStatus;
  @BindView(com.garlevel.app.healthmanage.R.id.plan_tag) ImageView mIvPlanTag;
  @BindView(R.id.plan_status_name) TextView mTvStatusName;
  /**
   * Declared as a plain `View`, so binding needs only the id to exist, with no type check.
   */
  @BindView(R.id.strut) View mStrut;
  @BindView(com.garlevel.app.healthmanage.R.id.plan_change) TextView mTvPlanChange;
  @BindView(R.id.ll_health_evaluation) LinearLayout mLlEvaluation;
  @BindView(R.id.tv_evaluation) TextView mTvEvaluation;
  @BindView(R.id.plan_again) ShadowLayout mTvPlanAgain;
  @BindView(R.id.plan_see_new_plan) ShadowLayout mTvSeeNewPlan;
  @BindView(R.id.plan_layout) LinearLayout mLlPlan;
  @BindView(com.garlevel.app.healthmanage.R.id.week_layout) LinearLayout mLlWeek;
  @BindView(R.id.viewpager) AutoScrollViewPager mViewPager;
  @BindView(R.id.viewpager_indicator) MagicIndicator mIndicator;
  @BindView(R.id.indicator_layout) LinearLayout mLlIndicator;
  @BindView(R.id.plan_name) TextView mTvPlanName;
  @BindView(com.garlevel.app.healthmanage.R.id.see_details) TextView mTvSeeDetail;
  @BindView(R.id.recycler_view_week) RecyclerView mRecyclerView;

  /**
   * The `Unbinder` returned by `bind` is not kept, so these fields stay set for as long as this
   * object lives. Every id must be present in `view`, or binding fails.
   */
  public TabHealthHeader(View view) {
    ButterKnife.bind(this, view);
  }
}
