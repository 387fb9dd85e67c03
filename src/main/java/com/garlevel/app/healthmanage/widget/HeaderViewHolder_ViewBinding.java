/*
 * Fills every view field of HeaderViewHolder from a source hierarchy and later clears them. Each
 * id is looked up with Utils.findRequiredView or findRequiredViewAsType, which throw if the id is
 * missing or the view has the wrong type. unbind nulls the same fields once, and a second call
 * throws. No listeners are attached here, so unbinding only drops references.
 */
package com.garlevel.app.healthmanage.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.widget.healtharcprogressbar.HealthArcProgressBar;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private HeaderViewHolder target;

  /**
   * Runs on the UI thread because it reads from the view hierarchy.
   */
  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // Cast to HealthArcProgressBar; if a layout puts another view type at this id, binding fails
    // here with a message naming the field.
    target.mArcProgressView = Utils.findRequiredViewAsType(source, R.id.arc_progress_view, "field 'mArcProgressView'", HealthArcProgressBar.class);
    target.mTvDangerousValueMin = Utils.findRequiredViewAsType(source, R.id.tv_dangerous_value_min, "field 'mTvDangerousValueMin'", TextView.class);
    target.mTvDangerousValueMax = Utils.findRequiredViewAsType(source, R.id.tv_dangerous_value_max, "field 'mTvDangerousValueMax'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type_string, "field 'mTvType'", TextView.class);
    target.mTvUnitRight = Utils.findRequiredViewAsType(source, R.id.tv_value_unit_right, "field 'mTvUnitRight'", TextView.class);
    target.mTvUnitBottom = Utils.findRequiredViewAsType(source, R.id.tv_value_unit_bottom, "field 'mTvUnitBottom'", TextView.class);
    // Divider lines are bound as plain View without a cast, so any view type is accepted at these
    // ids.
    target.mValueLine = Utils.findRequiredView(source, R.id.tv_value_below_line, "field 'mValueLine'");
    target.mTvBottomValue = Utils.findRequiredViewAsType(source, R.id.hm_tv_arc_bottom, "field 'mTvBottomValue'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // Container for the monthly monitor rows that follow.
    target.mLlMonthMonitor = Utils.findRequiredViewAsType(source, R.id.ll_month_monitor_layout, "field 'mLlMonthMonitor'", LinearLayout.class);
    // The average, maximum and minimum groups each bind a value, a unit, a divider line and a
    // secondary value; maximum and minimum also bind a date, and the average group binds the test
    // count.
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
    // Lookups run in order, so if any one throws, the constructor stops with the earlier fields
    // already assigned and the later ones left unchanged.
    target.mLlListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'mLlListTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the binding can be marked cleared before the holder's fields are
    // nulled.
    HeaderViewHolder target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is set to null here; with no listeners attached, the
    // order of these steps has no effect.
    target.mArcProgressView = null;
    target.mTvDangerousValueMin = null;
    target.mTvDangerousValueMax = null;
    target.mTvTitle = null;
    target.mTvValue = null;
    target.mTvType = null;
    target.mTvUnitRight = null;
    target.mTvUnitBottom = null;
    target.mValueLine = null;
    target.mTvBottomValue = null;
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
