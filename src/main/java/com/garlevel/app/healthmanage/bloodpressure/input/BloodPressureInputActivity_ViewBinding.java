/*
 * Binds the activity's view fields and click handlers to views found in a given root view, and
 * clears them again on unbind. Each field is looked up by id and checked against its type, and the
 * lookup fails if a required view is absent. The time label and the commit button each get a
 * debouncing click listener that forwards to the activity's onClick. unbind works once: it nulls
 * the stored target, every bound field and both listener views, and a second call throws
 * IllegalStateException.
 */
package com.garlevel.app.healthmanage.bloodpressure.input;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.healthmanage.R;

/**
 * 血压录入
 */
public class BloodPressureInputActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private BloodPressureInputActivity mTarget;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View timeView;
    private View commitView;

    @UiThread
    public BloodPressureInputActivity_ViewBinding(final BloodPressureInputActivity target, View source) {
        mTarget = target;

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.hm_tv_pressure_date, "field 'mTvDate'", TextView.class);
        // The time label is both a field and a click target, so it is found once as a plain view
        // and then cast to TextView.
        timeView =Utils.findRequiredView(source,R.id.hm_tv_pressure_time,"field 'mTvTime' and method 'onClick'");
        target.mTvTime = Utils.castView(timeView,R.id.hm_tv_pressure_time,"field 'mTvTime'", TextView.class);
        // The debouncing listener ignores repeat clicks that arrive in quick succession.
        timeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mTvSystolicPressure = Utils.findRequiredViewAsType(source, R.id.hm_tv_value_systolic_pressure, "field 'mTvSystolicPressure'", TextView.class);
        target.mRulerSystolicPressure = Utils.findRequiredViewAsType(source, R.id.hm_ruler_systolic_pressure, "field 'mRulerSystolicPressure'", RulerView.class);
        target.mRulerDiastolicPressure = Utils.findRequiredViewAsType(source, R.id.hm_ruler_diastolic_pressure, "field 'mRulerDiastolicPressure'", RulerView.class);
        target.mRulerHeartRate = Utils.findRequiredViewAsType(source, R.id.hm_ruler_heart_rate, "field 'mRulerHeartRate'", RulerView.class);
        target.mTvDiastolicPressure = Utils.findRequiredViewAsType(source, R.id.hm_tv_value_diastolic_pressure, "field 'mTvDiastolicPressure'", TextView.class);
        target.mTvHeartRate = Utils.findRequiredViewAsType(source, R.id.hm_tv_value_heart_rate, "field 'mTvHeartRate'", TextView.class);
        // The commit button is only a click target, not a field, so it is held just in commitView
        // for unbinding.
        commitView = Utils.findRequiredView(source,R.id.hm_blood_pressure_commit,"method 'onClick'");
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BloodPressureInputActivity target = mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so any later unbind call hits the guard above.
        mTarget = null;

        target.mScrollView = null;
        target.mTvDate = null;
        target.mTvTime = null;
        target.mTvSystolicPressure = null;
        target.mRulerSystolicPressure = null;
        target.mRulerDiastolicPressure = null;
        target.mRulerHeartRate = null;
        target.mTvDiastolicPressure = null;
        target.mTvHeartRate = null;
        timeView.setOnClickListener(null);
        timeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
