/*
 * Binds the order list's pull-to-refresh container and its RecyclerView into the activity. No
 * clicks are bound, so unbind only clears these two fields and, like the other bindings, throws if
 * called twice.
 */
package com.garlevel.app.pay.orderlist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.pay.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Throws if ptr_layout is missing or not a PtrClassicFrameLayout, and then the list is never
    // looked up.
    target.mPtrLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mRvOrderList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'mRvOrderList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mPtrLayout = null;
    target.mRvOrderList = null;
  }
}
