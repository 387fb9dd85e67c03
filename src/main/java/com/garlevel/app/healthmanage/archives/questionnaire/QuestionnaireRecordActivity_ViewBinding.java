/*
 * Binds the record list's RecyclerView onto QuestionnaireRecordActivity and clears it on unbind;
 * the lookup throws if the layout lacks a RecyclerView with id recycler_view.
 */
package com.garlevel.app.healthmanage.archives.questionnaire;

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

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    QuestionnaireRecordActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
