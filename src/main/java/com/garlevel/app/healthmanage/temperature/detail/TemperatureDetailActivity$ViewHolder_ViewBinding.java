/*
 * Binds the views of the temperature detail header layout to the fields of the activity's inner
 * ViewHolder, and clears them again. The constructor looks up each of the fifteen views by id
 * inside the given source view and casts it to the field's type. unbind nulls the same fields and
 * the stored target, so only the first unbind call succeeds. Both run on the UI thread.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.widget.healtharcprogressbar.HealthArcProgressBar;

public class TemperatureDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private TemperatureDetailActivity.ViewHolder target;

  @UiThread
  public TemperatureDetailActivity$ViewHolder_ViewBinding(TemperatureDetailActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view has another type; the quoted field name only labels that error message.
    target.mHealthArcProgressBar = Utils.findRequiredViewAsType(source, R.id.view_temperature_progressbar, "field 'mHealthArcProgressBar'", HealthArcProgressBar.class);
    target.mTvDangerousValueMin = Utils.findRequiredViewAsType(source, R.id.tv_dangerous_value_min, "field 'mTvDangerousValueMin'", TextView.class);
    target.mTvDangeroursValueMax = Utils.findRequiredViewAsType(source, R.id.tv_dangerous_value_max, "field 'mTvDangeroursValueMax'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvTypeString = Utils.findRequiredViewAsType(source, R.id.tv_type_string, "field 'mTvTypeString'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mLlMonthMonitor = Utils.findRequiredViewAsType(source, R.id.ll_month_monitor_layout, "field 'mLlMonthMonitor'", LinearLayout.class);
    target.mTvAverageValue = Utils.findRequiredViewAsType(source, R.id.tv_month_average_value, "field 'mTvAverageValue'", TextView.class);
    target.mTvTestTimes = Utils.findRequiredViewAsType(source, R.id.tv_test_times, "field 'mTvTestTimes'", TextView.class);
    target.mTvMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_month_max_value, "field 'mTvMaxValue'", TextView.class);
    target.mTvMaxValueTime = Utils.findRequiredViewAsType(source, R.id.tv_month_max_value_time, "field 'mTvMaxValueTime'", TextView.class);
    target.mTvMinValue = Utils.findRequiredViewAsType(source, R.id.tv_month_min_value, "field 'mTvMinValue'", TextView.class);
    target.mTvMinValueTime = Utils.findRequiredViewAsType(source, R.id.tv_month_min_value_time, "field 'mTvMinValueTime'", TextView.class);
    target.mLlListTitle = Utils.findRequiredViewAsType(source, R.id.ll_list_title, "field 'mLlListTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call reaches the throw instead of clearing twice.
    TemperatureDetailActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the header views be released with their layout once the
    // holder is no longer bound.
    target.mHealthArcProgressBar = null;
    target.mTvDangerousValueMin = null;
    target.mTvDangeroursValueMax = null;
    target.mTvTitle = null;
    target.mTvValue = null;
    target.mTvTypeString = null;
    target.mTvTips = null;
    target.mLlMonthMonitor = null;
    target.mTvAverageValue = null;
    target.mTvTestTimes = null;
    target.mTvMaxValue = null;
    target.mTvMaxValueTime = null;
    target.mTvMinValue = null;
    target.mTvMinValueTime = null;
    target.mLlListTitle = null;
  }
}
