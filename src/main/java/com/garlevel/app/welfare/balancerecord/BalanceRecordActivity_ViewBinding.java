/*
 * Binds the single recycler view field of BalanceRecordActivity by id from the source view, and
 * unbind clears it again.
 */
package com.garlevel.app.welfare.balancerecord;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.welfare.R;

public class BalanceRecordActivity_ViewBinding implements Unbinder {
  private BalanceRecordActivity target;

  @UiThread
  public BalanceRecordActivity_ViewBinding(BalanceRecordActivity target, View source) {
    this.target = target;

    target.mRvBalanceRecord = Utils.findRequiredViewAsType(source, R.id.rv_balance_record, "field 'mRvBalanceRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRecordActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBalanceRecord = null;
  }
}
