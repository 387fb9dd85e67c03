/*
 * Looks up each view of the weight detail header by resource id and stores it in the matching
 * public field of a WeightDetailActivity.ViewHolder, then clears those fields again in unbind. The
 * constructor and unbind touch the same twenty-seven fields, so a view added to the holder needs
 * one lookup here and one null assignment in unbind. Lookups go through ButterKnife's Utils
 * helpers, which fail at bind time when a required id is absent from the source layout or has a
 * different view type, naming the quoted field in the error. Each binding can be unbound exactly
 * once.
 */
package com.garlevel.app.healthmanage.weight.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.widget.BmiProgressbar;

public class WeightDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; a null value afterwards is what marks this binding
   * as already cleared.
   */
  private WeightDetailActivity.ViewHolder target;

  /**
   * The source view is the inflated header root that every id is searched in, so all these ids
   * must exist in that one layout or binding fails before the activity can use the holder.
   */
  @UiThread
  public WeightDetailActivity$ViewHolder_ViewBinding(WeightDetailActivity.ViewHolder target, View source) {
    this.target = target;

    target.mRlWeightImageWrap = Utils.findRequiredViewAsType(source, R.id.rl_weight_image_wrap, "field 'mRlWeightImageWrap'", RelativeLayout.class);
    target.mIvWeight = Utils.findRequiredViewAsType(source, R.id.iv_weight_bg, "field 'mIvWeight'", ImageView.class);
    target.mTvWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'mTvWeightValue'", TextView.class);
    target.mTvWeightTitle = Utils.findRequiredViewAsType(source, R.id.tv_weight_title, "field 'mTvWeightTitle'", TextView.class);
    // The dash line and the three divider lines use the untyped lookup because their fields are
    // declared as plain View, so no cast check is needed for them.
    target.mDashLine = Utils.findRequiredView(source, R.id.tv_horizontal_dash_line, "field 'mDashLine'");
    target.mTvWeightValueDesc = Utils.findRequiredViewAsType(source, R.id.tv_weight_value_desc, "field 'mTvWeightValueDesc'", TextView.class);
    target.mTvBmiValue = Utils.findRequiredViewAsType(source, R.id.tv_bmi_value, "field 'mTvBmiValue'", TextView.class);
    target.mTvBmiStatus = Utils.findRequiredViewAsType(source, R.id.tv_bmi_status, "field 'mTvBmiStatus'", TextView.class);
    target.mBmiProgressbar = Utils.findRequiredViewAsType(source, R.id.bmi_progressbar, "field 'mBmiProgressbar'", BmiProgressbar.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_weight_tips, "field 'mTvTips'", TextView.class);
    target.mLlMonthMonitor = Utils.findRequiredViewAsType(source, R.id.ll_month_monitor_layout, "field 'mLlMonthMonitor'", LinearLayout.class);
    target.mTvAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_month_average_value, "field 'mTvAverageValue'", TextView.class);
    target.mTvAverageUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_average_unit, "field 'mTvAverageUnit'", TextView.class);
    target.mAverageLine = Utils.findRequiredView(source, R.id.view_month_average_line, "field 'mAverageLine'");
    target.mTvAverageSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_month_average_second_value, "field 'mTvAverageSecondValue'", TextView.class);
    target.mTvTestTimes = Utils.findRequiredViewAsType(source, R.id.tv_test_times, "field 'mTvTestTimes'", TextView.class);
    target.mTvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_month_max_value, "field 'mTvMaxValue'", TextView.class);
    target.mTvMaxUnit = Utils.findRequiredViewAsType(source, R.id.tv_max_value_unit, "field 'mTvMaxUnit'", TextView.class);
    target.mMaxLine = Utils.findRequiredView(source, R.id.view_max_value_line, "field 'mMaxLine'");
    target.mTvMaxSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_month_max_second_value, "field 'mTvMaxSecondValue'", TextView.class);
    target.mTvMaxValueTime = Utils.findRequiredViewAsType(source, R.id.tv_month_max_value_date, "field 'mTvMaxValueTime'", TextView.class);
    target.mTvMinValue = Utils.findRequiredViewAsType(source, R.id.tv_month_min_value, "field 'mTvMinValue'", TextView.class);
    target.mTvMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_month_min_unit, "field 'mTvMinUnit'", TextView.class);
    target.mMinLine = Utils.findRequiredView(source, R.id.view_month_min_line, "field 'mMinLine'");
    target.mTvMinSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_month_min_second_value, "field 'mTvMinSecondValue'", TextView.class);
    target.mTvMinValueTime = Utils.findRequiredViewAsType(source, R.id.tv_month_min_value_date, "field 'mTvMinValueTime'", TextView.class);
    target.mLlListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'mLlListTitle'", LinearLayout.class);
  }

  /**
   * Each view field is set back to null so that the holder no longer references the header views
   * once the binding is released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any view is cleared, so a second
    // call finds null and throws instead of clearing an already released holder again.
    WeightDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlWeightImageWrap = null;
    target.mIvWeight = null;
    target.mTvWeightValue = null;
    target.mTvWeightTitle = null;
    target.mDashLine = null;
    target.mTvWeightValueDesc = null;
    target.mTvBmiValue = null;
    target.mTvBmiStatus = null;
    target.mBmiProgressbar = null;
    target.mTvTips = null;
    target.mLlMonthMonitor = null;
    target.mTvAverageValue = null;
    target.mTvAverageUnit = null;
    target.mAverageLine = null;
    target.mTvAverageSecondValue = null;
    target.mTvTestTimes = null;
    target.mTvMaxValue = null;
    target.mTvMaxUnit = null;
    target.mMaxLine = null;
    target.mTvMaxSecondValue = null;
    target.mTvMaxValueTime = null;
    target.mTvMinValue = null;
    target.mTvMinUnit = null;
    target.mMinLine = null;
    target.mTvMinSecondValue = null;
    target.mTvMinValueTime = null;
    target.mLlListTitle = null;
  }
}
