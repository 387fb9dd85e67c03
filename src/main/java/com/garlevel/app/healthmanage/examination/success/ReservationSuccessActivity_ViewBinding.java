/*
 * Binds the reservation-success screen by looking up three text views and assigning them to the
 * activity. The detail button and the close icon both send clicks to the activity's single
 * onClick, which must tell them apart by view id. Both clickable views are kept so unbind can
 * detach their listeners after clearing the fields.
 */
package com.garlevel.app.healthmanage.examination.success;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ReservationSuccessActivity_ViewBinding implements Unbinder {
  private ReservationSuccessActivity target;

  private View toDetailView;

  private View closeView;

  @UiThread
  public ReservationSuccessActivity_ViewBinding(final ReservationSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvSuccessTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_title, "field 'mTvSuccessTitle'", TextView.class);
    target.mTvSuccessDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_desc, "field 'mTvSuccessDesc'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_reservation_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_detail, "method 'onClick'");
    toDetailView = view;
    // The debouncing listener drops a repeated click that arrives before the main thread
    // re-enables clicks, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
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
    ReservationSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSuccessTitle = null;
    target.mTvSuccessDesc = null;
    target.mTvAddress = null;

    // Each anonymous listener captures the activity through target, so removing it stops these
    // views from holding the activity after unbind.
    toDetailView.setOnClickListener(null);
    toDetailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
