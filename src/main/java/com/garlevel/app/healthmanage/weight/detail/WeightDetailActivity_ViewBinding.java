/*
 * Binds WeightDetailActivity's date label, calendar view and month-data list from a source view,
 * and sends taps on the left and right date arrows to the activity's onXClick. The constructor
 * looks up each required view, stores it in the activity's fields and attaches a debounced click
 * listener to each arrow. unbind must then be called exactly once to null those fields and detach
 * both listeners.
 */
package com.garlevel.app.healthmanage.weight.detail;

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

public class WeightDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null marks the binding
   * as already cleared.
   */
  private WeightDetailActivity target;

  /**
   * Held here so unbind can still reach the left arrow and remove its listener after the
   * activity's own field has been nulled.
   */
  private View viewDateLeft;

  private View viewDateRight;

  @UiThread
  public WeightDetailActivity_ViewBinding(final WeightDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTvCalendarViewDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date, "field 'mTvCalendarViewDate'", TextView.class);
    // Looked up once as a plain View so the same instance is cast into the typed field and given
    // the listener; a missing id throws from Utils instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_calendar_view_date_left, "field 'mTvCalendarViewDateLeft' and method 'onXClick'");
    target.mTvCalendarViewDateLeft = Utils.castView(view, R.id.tv_calendar_view_date_left, "field 'mTvCalendarViewDateLeft'", TextView.class);
    viewDateLeft = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so one burst of
    // taps reaches onXClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onXClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_calendar_view_date_right, "field 'mTvCalendarViewDateRight' and method 'onXClick'");
    target.mTvCalendarViewDateRight = Utils.castView(view, R.id.tv_calendar_view_date_right, "field 'mTvCalendarViewDateRight'", TextView.class);
    viewDateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onXClick(v);
      }
    });
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mRvMonthData = Utils.findRequiredViewAsType(source, R.id.rv_month_weight_data, "field 'mRvMonthData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCalendarViewDate = null;
    target.mTvCalendarViewDateLeft = null;
    target.mTvCalendarViewDateRight = null;
    target.mCalendarDateView = null;
    target.mRvMonthData = null;

    // Listeners are removed through the held views, because the activity's fields were nulled just
    // above.
    viewDateLeft.setOnClickListener(null);
    viewDateLeft = null;
    viewDateRight.setOnClickListener(null);
    viewDateRight = null;
  }
}
