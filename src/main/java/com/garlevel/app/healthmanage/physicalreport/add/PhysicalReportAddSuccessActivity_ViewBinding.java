/*
 * Binds the two success-screen text views to PhysicalReportAddSuccessActivity and clears them
 * again on unbind. Binding fails at once if either id is missing from the layout or has another
 * type.
 */
package com.garlevel.app.healthmanage.physicalreport.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class PhysicalReportAddSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private PhysicalReportAddSuccessActivity target;

  @UiThread
  public PhysicalReportAddSuccessActivity_ViewBinding(PhysicalReportAddSuccessActivity target,
      View source) {
    this.target = target;

    target.mTvReportUploadSuccess = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_title, "field 'mTvReportUploadSuccess'", TextView.class);
    target.mTvUploadSuccessDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_desc, "field 'mTvUploadSuccessDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalReportAddSuccessActivity target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReportUploadSuccess = null;
    target.mTvUploadSuccessDesc = null;
  }
}
