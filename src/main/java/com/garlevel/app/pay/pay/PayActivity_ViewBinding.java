/*
 * Binds the payment screen: subject, totals, remaining time, discount row, pay button, balance
 * details and three checker images. It also hooks up three payment-method rows whose clicks, like
 * the pay button's, all reach the activity's onClick with the clicked view. Lookups run in the
 * constructor and throw on the first missing or mistyped id. unbind clears the fourteen view
 * fields and removes the four listeners, and it works only once.
 */
package com.garlevel.app.pay.pay;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garlevel.app.pay.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View viewBtnPay;

  /**
   * The three method rows have no activity field, so these references are this binding's only
   * handle on them and are needed to detach their listeners.
   */
  private View viewRlBalancePay;

  private View viewRlAlipayPay;

  private View viewRlWechatPay;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.mRlRootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    target.mTvSubject = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mTvSubject'", TextView.class);
    target.mTvTotalAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    // The field is bound from tv_pay_time_remaining, whose word order differs from the field name;
    // only the id has to match the layout.
    target.mTvPayRemainingTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pay_time_remaining, "field 'mTvPayRemainingTime'", TextView.class);
    target.mLlDiscountWrap = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_discount_wrap, "field 'mLlDiscountWrap'", LinearLayout.class);
    target.mTvDiscountAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mTvDiscountAmount'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    // Cast to TextView rather than Button, so any TextView subclass under btn_pay is accepted.
    target.mBtnPay = butterknife.internal.Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", TextView.class);
    viewBtnPay = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvBuyerPayAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_buyer_pay_amount, "field 'mTvBuyerPayAmount'", TextView.class);
    target.mIvBalance = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'mIvBalance'", ImageView.class);
    target.mTvBalancePay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_balance_pay, "field 'mTvBalancePay'", TextView.class);
    target.mTvBalanceAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_balance_amount, "field 'mTvBalanceAmount'", TextView.class);
    target.mIvBalanceChecker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_balance_checker, "field 'mIvBalanceChecker'", ImageView.class);
    target.mIvAlipayChecker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_alipay_checker, "field 'mIvAlipayChecker'", ImageView.class);
    target.mIvWeChatChecker = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_wechat_checker, "field 'mIvWeChatChecker'", ImageView.class);
    // Uses plain findRequiredView because no field is assigned, which is why the description names
    // only the method.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_balance_pay, "method 'onClick'");
    viewRlBalancePay = view;
    // onClick receives the row view as v, the same as for the other two method rows below.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_alipay_pay, "method 'onClick'");
    viewRlAlipayPay = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_wechat_pay, "method 'onClick'");
    viewRlWechatPay = view;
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
    PayActivity target = this.target;
    if (target == null) {
      // A repeated call fails here instead of hitting the already-nulled view references below.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRlRootLayout = null;
    target.mTvSubject = null;
    target.mTvTotalAmount = null;
    target.mTvPayRemainingTime = null;
    target.mLlDiscountWrap = null;
    target.mTvDiscountAmount = null;
    target.mBtnPay = null;
    target.mTvBuyerPayAmount = null;
    target.mIvBalance = null;
    target.mTvBalancePay = null;
    target.mTvBalanceAmount = null;
    target.mIvBalanceChecker = null;
    target.mIvAlipayChecker = null;
    target.mIvWeChatChecker = null;

    // Each listener captures target, so all four must be removed for the views to stop referencing
    // the activity.
    viewBtnPay.setOnClickListener(null);
    viewBtnPay = null;
    viewRlBalancePay.setOnClickListener(null);
    viewRlBalancePay = null;
    viewRlAlipayPay.setOnClickListener(null);
    viewRlAlipayPay = null;
    viewRlWechatPay.setOnClickListener(null);
    viewRlWechatPay = null;
  }
}
