/*
 * Binds EvaluationRecordActivity's RecyclerView field to the view with id recycler_view under the
 * given root, failing with an exception if it is missing or of another type. unbind clears that
 * field and throws if it is called a second time.
 */
package com.garlevel.app.healthmanage.evaluationrecord;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class EvaluationRecordActivity_ViewBinding implements Unbinder {
  private EvaluationRecordActivity target;

  @UiThread
  public EvaluationRecordActivity_ViewBinding(EvaluationRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
