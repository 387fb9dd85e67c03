/*
 * Binds the three text views of the upload-success screen onto PhysicalReportAddSuccessActivity
 * and clears them on unbind. No click handling is attached, so there are no listener references to
 * release.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class PhysicalReportAddSuccessActivity_ViewBinding implements Unbinder {
  private PhysicalReportAddSuccessActivity target;

  @UiThread
  public PhysicalReportAddSuccessActivity_ViewBinding(
      PhysicalReportAddSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, and the message names
    // the field from the description string.
    target.mTvReportUploadSuccess = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_title, "field 'mTvReportUploadSuccess'", TextView.class);
    target.mTvUploadSuccessDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_desc, "field 'mTvUploadSuccessDesc'", TextView.class);
    target.mTvApplicationNow = Utils.findRequiredViewAsType(source, R.id.application_now, "field 'mTvApplicationNow'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalReportAddSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what makes a second unbind throw.
    this.target = null;

    target.mTvReportUploadSuccess = null;
    target.mTvUploadSuccessDesc = null;
    target.mTvApplicationNow = null;
  }
}
