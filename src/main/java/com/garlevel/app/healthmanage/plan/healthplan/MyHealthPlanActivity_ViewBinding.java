/*
 * Binds MyHealthPlanActivity's RecyclerView field to the view with id rv_my_health_plan_project
 * inside a given root, and clears that field again when the binding is released.
 */
package com.garlevel.app.healthmanage.plan.healthplan;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class MyHealthPlanActivity_ViewBinding implements Unbinder {
  private MyHealthPlanActivity target;

  @UiThread
  public MyHealthPlanActivity_ViewBinding(MyHealthPlanActivity target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or is not a RecyclerView, and the quoted field name
    // appears in that error.
    target.mRvHealthPlanPandect = Utils.findRequiredViewAsType(source, R.id.rv_my_health_plan_project, "field 'mRvHealthPlanPandect'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthPlanActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHealthPlanPandect = null;
  }
}
