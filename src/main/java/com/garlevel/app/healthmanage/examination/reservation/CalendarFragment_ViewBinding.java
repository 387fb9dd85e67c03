/*
 * Connects CalendarFragment's view fields to the views in an inflated layout and clears them
 * again. The constructor looks up each view by id and fails with an exception if one is missing or
 * of the wrong type. unbind nulls every field, so the fragment's views must not be used afterward.
 * A second unbind throws because target has already been cleared.
 */
package com.garlevel.app.healthmanage.examination.reservation;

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

    /**
     * Non-null between construction and the first unbind. A null value marks the bindings as
     * already released.
     */
    private CalendarFragment target;

    @UiThread
    public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
        this.target = target;

        target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.calendar_view_layout, "field 'mLlLayout'", LinearLayout.class);
        target.mTvPreviousMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_left, "field 'mTvPreviousMonth'", TextView.class);
        target.mTvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date, "field 'mTvTitleDate'", TextView.class);
        target.mTvNextMonth = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date_right, "field 'mTvNextMonth'", TextView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar_date_view, "field 'mCalendarView'", CalendarDateView.class);
        // The shadow is only used for clicks, so it is looked up as a plain View with no cast.
        target.mShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarFragment target = this.target;
        // Guards against a double unbind, which would otherwise silently null the fields again.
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
