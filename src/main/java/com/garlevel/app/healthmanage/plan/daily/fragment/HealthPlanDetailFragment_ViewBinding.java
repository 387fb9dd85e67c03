/*
 * Binds HealthPlanDetailFragment's list field to the RecyclerView under a given root and clears
 * the field in unbind. The lookup throws if the id is absent or the view is not a RecyclerView,
 * and a second unbind throws IllegalStateException because target is already null.
 */
package com.garlevel.app.healthmanage.plan.daily.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class HealthPlanDetailFragment_ViewBinding implements Unbinder {
    private HealthPlanDetailFragment target;

    @UiThread
    public HealthPlanDetailFragment_ViewBinding(HealthPlanDetailFragment fragment, View source) {
        this.target = fragment;
        fragment.mRvPlan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'mRvPlan'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthPlanDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRvPlan = null;
        }
    }
}
