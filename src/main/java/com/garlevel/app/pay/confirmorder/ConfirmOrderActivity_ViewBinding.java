/*
 * Looks up the confirm-order screen's views under a given root view, stores them into the
 * activity's fields, and sends clicks on the discount row and the submit button to the activity's
 * onClick. The constructor does every lookup at once and throws as soon as an id is missing or has
 * the wrong type. unbind reverses the work by clearing each field and detaching both listeners,
 * and it may run only once per instance.
 */
package com.garlevel.app.pay.confirmorder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garlevel.app.pay.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * Held here so unbind can still detach the listener after it has nulled the activity's own field
   * for this view.
   */
  private View viewRlDiscountWrap;

  private View viewBtnSubmitOrder;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with this quoted field description in the message, if the id
    // is absent under source or the view is not a RelativeLayout; fields bound before that point
    // stay set.
    target.mRlRootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.mTvProductName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
    target.mTvProductTotalAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_product_total_amount, "field 'mTvProductTotalAmount'", TextView.class);
    // Looked up untyped first because the same view is both cast into the field and given a click
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_discount_wrap, "field 'mRlDiscountWrap' and method 'onClick'");
    target.mRlDiscountWrap = butterknife.internal.Utils.castView(view, R.id.rl_discount_wrap, "field 'mRlDiscountWrap'", RelativeLayout.class);
    viewRlDiscountWrap = view;
    // The debouncing listener drops clicks that follow an earlier one too quickly, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDiscountAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mTvDiscountAmount'", TextView.class);
    target.mTvBuyerPayAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_buyer_pay_amount, "field 'mTvBuyerPayAmount'", TextView.class);
    target.mTvBuyerPayAmountBottom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_buyer_pay_amount_bottom, "field 'mTvBuyerPayAmountBottom'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_submit_order, "field 'mBtnSubmitOrder' and method 'onClick'");
    target.mBtnSubmitOrder = butterknife.internal.Utils.castView(view, R.id.btn_submit_order, "field 'mBtnSubmitOrder'", Button.class);
    viewBtnSubmitOrder = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second call lands here, so each binding can be released only once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so this binding no longer reaches the activity even if a later step throws.
    this.target = null;

    target.mRlRootLayout = null;
    target.mTvProductName = null;
    target.mTvProductTotalAmount = null;
    target.mRlDiscountWrap = null;
    target.mTvDiscountAmount = null;
    target.mTvBuyerPayAmount = null;
    target.mTvBuyerPayAmountBottom = null;
    target.mBtnSubmitOrder = null;

    // The anonymous listener captures target, so leaving it on the view would keep the activity
    // reachable after unbind.
    viewRlDiscountWrap.setOnClickListener(null);
    viewRlDiscountWrap = null;
    viewBtnSubmitOrder.setOnClickListener(null);
    viewBtnSubmitOrder = null;
  }
}
