/*
 * Binds MyHealthPlanHistoryActivity's RecyclerView field to the view with id
 * rv_my_health_plan_history inside a given root, and sets the field back to null when unbound.
 */
package com.garlevel.app.healthmanage.plan.history;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class MyHealthPlanHistoryActivity_ViewBinding implements Unbinder {
  private MyHealthPlanHistoryActivity target;

  @UiThread
  public MyHealthPlanHistoryActivity_ViewBinding(MyHealthPlanHistoryActivity target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or has the wrong type, and the quoted field name is
    // used in that message.
    target.mRvHealthPlanHistory = Utils.findRequiredViewAsType(source, R.id.rv_my_health_plan_history, "field 'mRvHealthPlanHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHealthPlanHistoryActivity target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHealthPlanHistory = null;
  }
}
