/*
 * Binds the sleep activity's calendar, the previous and next month buttons, the date title and the
 * month list from a root view, and clears them in unbind. The five fields set in the constructor
 * are the ones unbind nulls, so a field added to one method needs adding to the other.
 */
package com.garlevel.app.healthmanage.sleep;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.garlevel.app.healthmanage.R;

public class SleepActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a second unbind detectable.
   */
  private SleepActivity target;

  @UiThread
  public SleepActivity_ViewBinding(SleepActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, quoting the field name.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendar_date_view, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mTvLastMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_left, "field 'mTvLastMonth'", TextView.class);
    target.mTvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date, "field 'mTvTitleDate'", TextView.class);
    target.mTvNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_right, "field 'mTvNextMonth'", TextView.class);
    target.mRvMonthData = Utils.findRequiredViewAsType(source, R.id.rv_month_data, "field 'mRvMonthData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepActivity target = this.target;
    // A repeated unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's five view fields are null, so any late callback that reads them
    // sees null.
    target.mCalendarDateView = null;
    target.mTvLastMonth = null;
    target.mTvTitleDate = null;
    target.mTvNextMonth = null;
    target.mRvMonthData = null;
  }
}
