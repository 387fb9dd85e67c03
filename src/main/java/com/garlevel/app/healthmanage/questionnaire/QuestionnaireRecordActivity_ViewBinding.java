/*
 * Binds the activity's RecyclerView field and clears it again, in Butter Knife style. The
 * constructor looks up recycler_view in the source view and assigns it to the target. unbind sets
 * that field to null and drops the target reference.
 */
package com.garlevel.app.healthmanage.questionnaire;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class QuestionnaireRecordActivity_ViewBinding implements Unbinder {
  private QuestionnaireRecordActivity target;

  @UiThread
  public QuestionnaireRecordActivity_ViewBinding(QuestionnaireRecordActivity target, View source) {
    this.target = target;

    // This throws if the id is missing or is not a RecyclerView; the quoted text names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    QuestionnaireRecordActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
