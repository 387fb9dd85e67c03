/*
 * Binds the device list RecyclerView of IntelligentDeviceListActivity to mRvIntelligentDeviceList
 * when the activity is created, and clears it on unbind. Construction throws if
 * rv_intelligent_device_list is missing or not a RecyclerView.
 */
package com.garlevel.app.healthmanage.devices.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.garlevel.app.healthmanage.R;

public class IntelligentDeviceListActivity_ViewBinding implements Unbinder {
  private IntelligentDeviceListActivity target;

  @UiThread
  public IntelligentDeviceListActivity_ViewBinding(IntelligentDeviceListActivity target,
      View source) {
    this.target = target;

    target.mRvIntelligentDeviceList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_intelligent_device_list, "field 'mRvIntelligentDeviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentDeviceListActivity target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvIntelligentDeviceList = null;
  }
}
