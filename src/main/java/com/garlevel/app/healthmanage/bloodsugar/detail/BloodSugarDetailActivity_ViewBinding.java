/*
 * Binds the calendar title, the two arrow buttons, the calendar and the outer list to
 * BloodSugarDetailActivity's fields. It also routes arrow taps to the activity's onClick through
 * debouncing listeners. unbind() nulls the fields, detaches both listeners and can run only once.
 */
package com.garlevel.app.healthmanage.bloodsugar.detail;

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

public class BloodSugarDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; null after unbind(), which marks the binding as spent.
     */
    private BloodSugarDetailActivity target;
    /**
     * Kept so unbind() can remove the click listener set on each arrow.
     */
    private View leftArrowView;
    private View rightArrowView;

    @UiThread
    public BloodSugarDetailActivity_ViewBinding(final BloodSugarDetailActivity target, View source) {
        this.target = target;
        // Looked up as a plain View first so the same object can take the listener and also be
        // cast for the field.
        View leftView = Utils.findRequiredView(source, R.id.tv_calendar_view_date_left, "field 'mTvCalendarDateLeft' and method 'onClick'");
        target.mTvCalendarDateLeft = Utils.castView(leftView, R.id.tv_calendar_view_date_left, "field 'mTvCalendarDateLeft'", TextView.class);
        this.leftArrowView = leftView;
        // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession
        // before calling onClick.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvCalendarDate = Utils.findRequiredViewAsType(source, R.id.tv_calendar_view_date, "field 'mTvCalendarDate'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_calendar_view_date_right, "field 'mTvCalendarDateRight' and method 'onClick'");
        target.mTvCalendarDateRight = Utils.castView(view, R.id.tv_calendar_view_date_right, "field 'mTvCalendarDateRight'", TextView.class);
        this.rightArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Missing ids or wrong view types fail here with the quoted field name in the error.
        target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_blood_sugar_data, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Local copy so the activity's fields can still be cleared after this.target is nulled.
        BloodSugarDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvCalendarDateLeft = null;
        target.mTvCalendarDate = null;
        target.mTvCalendarDateRight = null;
        target.mCalendarDateView = null;
        target.mRecyclerView = null;
        // Listeners are removed before the references are dropped, so the arrows no longer hold
        // the activity through the listener classes.
        this.leftArrowView.setOnClickListener(null);
        this.leftArrowView = null;
        this.rightArrowView.setOnClickListener(null);
        this.rightArrowView = null;
    }
}
