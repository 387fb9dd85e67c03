/*
 * Fills the three text views of TraceActivity.HeaderStartedViewHolder from an inflated header view
 * through ButterKnife, and sets them back to null when unbind is called.
 */
package com.garlevel.app.healthmanage.trace;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class TraceActivity$HeaderStartedViewHolder_ViewBinding implements Unbinder {
  private TraceActivity.HeaderStartedViewHolder target;

  @UiThread
  public TraceActivity$HeaderStartedViewHolder_ViewBinding(TraceActivity.HeaderStartedViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, and the
    // quoted field name goes into that error message.
    target.mTvTraceInfo = Utils.findRequiredViewAsType(source, R.id.tv_trace_info, "field 'mTvTraceInfo'", TextView.class);
    target.mTvTraceUnit = Utils.findRequiredViewAsType(source, R.id.tv_trace_unit, "field 'mTvTraceUnit'", TextView.class);
    target.mTvTraceGoal = Utils.findRequiredViewAsType(source, R.id.tv_trace_goal, "field 'mTvTraceGoal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceActivity.HeaderStartedViewHolder target = this.target;
    // A second unbind throws because the first one nulled target; clearing the holder's fields
    // lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTraceInfo = null;
    target.mTvTraceUnit = null;
    target.mTvTraceGoal = null;
  }
}
