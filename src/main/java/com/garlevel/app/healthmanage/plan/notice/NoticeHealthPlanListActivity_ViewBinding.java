/*
 * Binds the notice list activity's RecyclerView field to the view with id
 * rv_nocitce_health_plan_list when constructed, and clears that field on unbind.
 */
package com.garlevel.app.healthmanage.plan.notice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class NoticeHealthPlanListActivity_ViewBinding implements Unbinder {
  private NoticeHealthPlanListActivity target;

  @UiThread public NoticeHealthPlanListActivity_ViewBinding(NoticeHealthPlanListActivity target,
      View source) {
    this.target = target;

    target.mRvNocitceHealthPlanList = Utils.findRequiredViewAsType(source, R.id.rv_nocitce_health_plan_list, "field 'mRvNocitceHealthPlanList'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    NoticeHealthPlanListActivity target = this.target;
    // target is nulled before the field is cleared, so unbind works only once and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNocitceHealthPlanList = null;
  }
}
