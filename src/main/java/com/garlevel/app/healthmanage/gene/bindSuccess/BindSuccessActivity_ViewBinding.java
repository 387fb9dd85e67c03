/*
 * Binds BindSuccessActivity's two message texts and forwards clicks on the detail button to its
 * onClick. The button is kept so that unbind can detach its listener after the fields are cleared.
 */
package com.garlevel.app.healthmanage.gene.bindSuccess;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class BindSuccessActivity_ViewBinding implements Unbinder {
  private BindSuccessActivity target;

  private View toDetailView;

  @UiThread
  public BindSuccessActivity_ViewBinding(final BindSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_title, "field 'mTvSuccessTitle'", TextView.class);
    target.mTvSuccessDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_desc, "field 'mTvSuccessDesc'", TextView.class);
    // The detail button has no field in the activity, so it is looked up as a plain View and held
    // only by this binding.
    view = Utils.findRequiredView(source, R.id.btn_to_detail, "method 'onClick'");
    toDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes any later unbind call throw at the check
    // above.
    this.target = null;

    target.mTvSuccessTitle = null;
    target.mTvSuccessDesc = null;

    toDetailView.setOnClickListener(null);
    toDetailView = null;
  }
}
