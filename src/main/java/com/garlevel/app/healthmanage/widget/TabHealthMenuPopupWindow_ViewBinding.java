/*
 * Binds TabHealthMenuPopupWindow's two menu text views from its content view and clears them on
 * unbind. Each lookup throws if the id is missing or the view is not a TextView, and a second
 * unbind throws IllegalStateException.
 */
package com.garlevel.app.healthmanage.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class TabHealthMenuPopupWindow_ViewBinding implements Unbinder {
  private TabHealthMenuPopupWindow target;

  @UiThread
  public TabHealthMenuPopupWindow_ViewBinding(TabHealthMenuPopupWindow target, View source) {
    this.target = target;

    target.mTvAddService = Utils.findRequiredViewAsType(source, R.id.tv_add_service, "field 'mTvAddService'", TextView.class);
    target.mTvBindDevice = Utils.findRequiredViewAsType(source, R.id.tv_bind_device, "field 'mTvBindDevice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabHealthMenuPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind sees the binding as already released.
    this.target = null;

    target.mTvAddService = null;
    target.mTvBindDevice = null;
  }
}
