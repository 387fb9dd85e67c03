/*
 * Fills the six view fields of CalendarFragment from the fragment's root view, and sets them back
 * to null on unbind. Each lookup throws if the id is missing, and every typed lookup also throws
 * on a wrong view type. unbind can run only once, because target is cleared first.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.garlevel.app.healthmanage.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // The ids here must match the @BindView ids on the fragment's fields.
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.calendar_view_layout, "field 'mLlLayout'", LinearLayout.class);
    target.mTvPreviousMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_left, "field 'mTvPreviousMonth'", TextView.class);
    target.mTvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date, "field 'mTvTitleDate'", TextView.class);
    target.mTvNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_right, "field 'mTvNextMonth'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_date_view, "field 'mCalendarView'", CalendarDateView.class);
    // The shadow is typed as plain View, so it is looked up without a cast.
    target.mShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlLayout = null;
    target.mTvPreviousMonth = null;
    target.mTvTitleDate = null;
    target.mTvNextMonth = null;
    target.mCalendarView = null;
    target.mShadow = null;
  }
}
