/*
 * Binds three views of RiskAssessmentAddActivity from the source view: the ShadowLayout with id
 * shadow_bottom as mSubmitLayout, the RecyclerView, and the TextView with id button as mTvSubmit.
 * unbind clears all three.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.garlevel.app.healthmanage.R;

public class RiskAssessmentAddActivity_ViewBinding implements Unbinder {
  private RiskAssessmentAddActivity target;

  @UiThread public RiskAssessmentAddActivity_ViewBinding(RiskAssessmentAddActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the requested type; the quoted
    // text names the field in that error.
    target.mSubmitLayout = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mSubmitLayout'", ShadowLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.button, "field 'mTvSubmit'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    RiskAssessmentAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitLayout = null;
    target.mRecyclerView = null;
    target.mTvSubmit = null;
  }
}
