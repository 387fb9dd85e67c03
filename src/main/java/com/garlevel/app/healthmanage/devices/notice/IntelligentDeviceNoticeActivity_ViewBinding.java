/*
 * Binds the notice RecyclerView of IntelligentDeviceNoticeActivity to mRvNotice when the activity
 * is created, and clears it on unbind. Construction throws if rv_intelligent_device_notice is
 * missing or not a RecyclerView.
 */
package com.garlevel.app.healthmanage.devices.notice;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.garlevel.app.healthmanage.R;

public class IntelligentDeviceNoticeActivity_ViewBinding implements Unbinder {
  private IntelligentDeviceNoticeActivity target;

  @UiThread
  public IntelligentDeviceNoticeActivity_ViewBinding(IntelligentDeviceNoticeActivity target,
      View source) {
    this.target = target;

    target.mRvNotice = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_intelligent_device_notice, "field 'mRvNotice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentDeviceNoticeActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNotice = null;
  }
}
