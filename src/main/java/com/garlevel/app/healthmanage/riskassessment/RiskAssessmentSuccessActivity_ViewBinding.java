/*
 * Binds RiskAssessmentSuccessActivity's header LinearLayout and close ImageView from the source
 * view when constructed, and clears both fields when unbound.
 */
package com.garlevel.app.healthmanage.riskassessment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class RiskAssessmentSuccessActivity_ViewBinding implements Unbinder {
  private RiskAssessmentSuccessActivity target;

  @UiThread public RiskAssessmentSuccessActivity_ViewBinding(
      RiskAssessmentSuccessActivity target, View source) {
    this.target = target;

    target.mLlHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mLlHeader'", LinearLayout.class);
    // Lookups run in order, so if iv_close is missing this call throws after mLlHeader has already
    // been set.
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    RiskAssessmentSuccessActivity target = this.target;
    // Nulling target before the fields are cleared makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlHeader = null;
    target.mIvClose = null;
  }
}
