/*
 * Binds the activity's RecyclerView from a root view and clears it again. unbind may run only
 * once, because a second call finds target null and throws IllegalStateException.
 */
package com.garlevel.app.healthmanage.archives.evaluation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class EvaluationReportActivity_ViewBinding implements Unbinder {
  private EvaluationReportActivity target;

  @UiThread
  public EvaluationReportActivity_ViewBinding(EvaluationReportActivity target, View source) {
    this.target = target;

    // The lookup fails if recycler_view is missing or is not a RecyclerView, and the message names
    // the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
