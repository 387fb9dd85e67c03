/*
 * Connects MakeReservationActivity's fields to views in its layout and routes taps on the city and
 * date labels to its onClick. Each required view is looked up by id, and a missing view or a wrong
 * type ends binding with an exception. Both labels get a DebouncingOnClickListener, which lets a
 * burst of rapid taps through as a single click. The label views are kept so unbind can detach
 * their listeners as well as null the activity's fields.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.toolkit.view.NoScrollViewPager;
import com.garlevel.app.healthmanage.R;

public class MakeReservationActivity_ViewBinding implements Unbinder {

    private MakeReservationActivity target;

    /**
     * These hold the clickable label views so that unbind can remove their listeners after the
     * activity's own fields are nulled.
     */
    private View cityView;
    private View dateView;

    @UiThread
    public MakeReservationActivity_ViewBinding(final MakeReservationActivity target, View source) {
        this.target = target;

        View view;
        // The error text names both the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onClick'");
        target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both labels forward to the same onClick, which tells them apart by view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClick'");
        target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        dateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.popup_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mShadow = Utils.findRequiredView(source, R.id.popup_shadow, "field 'mShadow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeReservationActivity target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCity = null;
        target.mTvDate = null;
        target.mRecyclerView = null;
        target.mViewPager = null;
        target.mShadow = null;

        // Detaching the listeners drops the references they hold to the activity.
        cityView.setOnClickListener(null);
        cityView = null;
        dateView.setOnClickListener(null);
        dateView = null;
    }
}
