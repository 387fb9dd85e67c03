/*
 * Binds the activity's date title, both month arrows, the calendar and the record list from the
 * content view, and wires both arrows to onXClick. unbind reverses this. It nulls the five fields
 * and the target, and it removes both click listeners, throwing if called a second time.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.garlevel.app.healthmanage.R;

public class TemperatureDetailActivity_ViewBinding implements Unbinder {
  private TemperatureDetailActivity target;

  /**
   * The arrow views are kept only so unbind can remove the listeners set on them.
   */
  private View calendarViewDateLeft;

  private View calendarViewDateRight;

  @UiThread
  public TemperatureDetailActivity_ViewBinding(final TemperatureDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvCalendarViewDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date, "field 'mTvCalendarViewDate'", TextView.class);
    // The view is looked up untyped first because the raw View is also needed to attach the
    // listener; castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.tv_calendar_view_date_left, "field 'mTvCalendarViewDateLeft' and method 'onXClick'");
    target.mTvCalendarViewDateLeft = Utils.castView(view, R.id.tv_calendar_view_date_left, "field 'mTvCalendarViewDateLeft'", TextView.class);
    calendarViewDateLeft = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onXClick, so one tap
    // moves the calendar one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calendar_view_date_right, "field 'mTvCalendarViewDateRight' and method 'onXClick'");
    target.mTvCalendarViewDateRight = Utils.castView(view, R.id.tv_calendar_view_date_right, "field 'mTvCalendarViewDateRight'", TextView.class);
    calendarViewDateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXClick(p0);
      }
    });
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mRvMonthData = Utils.findRequiredViewAsType(source, R.id.rv_month_temperature_data, "field 'mRvMonthData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureDetailActivity target = this.target;
    // Nulling the target before clearing makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCalendarViewDate = null;
    target.mTvCalendarViewDateLeft = null;
    target.mTvCalendarViewDateRight = null;
    target.mCalendarDateView = null;
    target.mRvMonthData = null;

    // Removing the listeners stops the arrow views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    calendarViewDateLeft.setOnClickListener(null);
    calendarViewDateLeft = null;
    calendarViewDateRight.setOnClickListener(null);
    calendarViewDateRight = null;
  }
}
