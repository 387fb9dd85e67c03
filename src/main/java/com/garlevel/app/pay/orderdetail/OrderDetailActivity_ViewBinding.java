/*
 * Binds the order-detail screen: header, status and remaining-time text, the order RecyclerView,
 * the footer, a shadow container and three clickable controls. Clicks on all three controls go to
 * the activity's single onClick, which gets the clicked view as its argument. Any missing or
 * mistyped id throws in the constructor and stops binding partway. unbind clears the ten view
 * fields, then removes the three listeners, and throws if called again.
 */
package com.garlevel.app.pay.orderdetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dd.ShadowLayout;
import com.garlevel.app.pay.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * One reference per clickable view, kept apart from the activity so its listener can be removed
   * in unbind.
   */
  private View viewBtnRight;

  private View viewBtnLeft;

  private View viewSubmit;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRlRootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
    // The field and id names differ; the id must match the layout, and the quoted field name is
    // only what appears in the error if lookup fails.
    target.mLlHeaderLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_order_header_layout, "field 'mLlHeaderLayout'", LinearLayout.class);
    target.mTvOrderStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvPayRemainingTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pay_remaining_time, "field 'mTvPayRemainingTime'", TextView.class);
    target.mRvOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    target.mRlFooterLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_order_footer_layout, "field 'mRlFooterLayout'", RelativeLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = butterknife.internal.Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
    viewBtnRight = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = butterknife.internal.Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    viewBtnLeft = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mShadowSubmit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mShadowSubmit'", ShadowLayout.class);
    // The id is the generic R.id.button but the field is cast to TextView, so the layout must
    // place a TextView or a subclass such as Button under that id.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = butterknife.internal.Utils.castView(view, R.id.button, "field 'mTvSubmit'", TextView.class);
    viewSubmit = view;
    // Same debounced routing as the two buttons above; onClick receives this view as v.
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
    OrderDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference already-cleared
    // references.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRlRootLayout = null;
    target.mLlHeaderLayout = null;
    target.mTvOrderStatus = null;
    target.mTvPayRemainingTime = null;
    target.mRvOrder = null;
    target.mRlFooterLayout = null;
    target.mBtnRight = null;
    target.mBtnLeft = null;
    target.mShadowSubmit = null;
    target.mTvSubmit = null;

    // The saved references are used here because the activity's fields were nulled just above;
    // skipping this would leave listeners holding the activity.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
