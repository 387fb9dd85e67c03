/*
 * Wires three views of AvailableStoreActivity's layout into its fields and clears them again. The
 * constructor must run on the inflated layout before the activity reads those fields, and unbind
 * nulls them exactly once.
 */
package com.garlevel.app.healthmanage.examination.reservation.store.available;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class AvailableStoreActivity_ViewBinding implements Unbinder {
  private AvailableStoreActivity target;

  @UiThread
  public AvailableStoreActivity_ViewBinding(AvailableStoreActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableStoreActivity target = this.target;
    // The target was set to null by the first unbind, so a second call throws here instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCity = null;
    target.mIvClose = null;
  }
}
