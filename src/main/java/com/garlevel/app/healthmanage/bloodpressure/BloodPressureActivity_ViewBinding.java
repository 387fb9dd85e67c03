/*
 * Connects BloodPressureActivity's five view fields to views in the given root view and clears
 * them again. The constructor looks up each id and casts it to its declared type, and unbind nulls
 * the same fields. headerViewHolder and the other fields are not touched here.
 */
package com.garlevel.app.healthmanage.bloodpressure;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.garlevel.app.healthmanage.R;

/**
 * 血压模块
 */
public class BloodPressureActivity_ViewBinding implements Unbinder {
  private BloodPressureActivity target;

  @UiThread
  public BloodPressureActivity_ViewBinding(BloodPressureActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendar_date_view, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mTvLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_left, "field 'mTvLastMonth'", TextView.class);
    target.mTvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date, "field 'mTvTitleDate'", TextView.class);
    target.mTvNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_right, "field 'mTvNextMonth'", TextView.class);
    target.mRvMonthData = Utils.findRequiredViewAsType(source, R.id.rv_month_data, "field 'mRvMonthData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodPressureActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarDateView = null;
    target.mTvLastMonth = null;
    target.mTvTitleDate = null;
    target.mTvNextMonth = null;
    target.mRvMonthData = null;
  }
}
