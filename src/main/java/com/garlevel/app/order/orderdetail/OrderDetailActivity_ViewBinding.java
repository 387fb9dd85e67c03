/*
 * Wires the order-detail activity's annotated fields to views in its layout. The constructor looks
 * up each id in the source view and requires the view to exist with the declared type. It keeps
 * both footer buttons and routes their clicks, debounced, to the activity's `onClick`. `unbind`
 * reverses this by clearing every field and both listeners, and it may run only once.
 */
package com.garlevel.app.order.orderdetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.R;

/**
 * 订单详情
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`, which marks the bindings as cleared.
     */
    private OrderDetailActivity target;
    /**
     * The button views are kept so `unbind` can remove their listeners.
     */
    private View rightButtonView;
    private View leftButtonView;

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted field name goes
        // into that error message.
        target.mRlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
        target.mLlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_header_layout, "field 'mLlHeaderLayout'", LinearLayout.class);
        target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
        target.mTvPayRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_remaining_time, "field 'mTvPayRemainingTime'", TextView.class);
        target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
        target.mRlFooterLayout = Utils.findRequiredViewAsType(source, R.id.rl_order_footer_layout, "field 'mRlFooterLayout'", RelativeLayout.class);
        // Looked up and cast in two steps because the raw view is also needed to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClick'");
        target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
        rightButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not call `onClick` twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClick'");
        target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRootLayout = null;
        target.mLlHeaderLayout = null;
        target.mTvOrderStatus = null;
        target.mTvPayRemainingTime = null;
        target.mRvOrder = null;
        target.mRlFooterLayout = null;
        target.mBtnRight = null;
        target.mBtnLeft = null;

        // Removing the listeners drops their references to the activity.
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
