/*
 * Binds a payment-success screen's views into a PaySuccessActivity, and later releases them. The
 * constructor finds two text views and a button by id in the source view and stores each in an
 * activity field. It also gives the button a click handler that forwards to the activity's
 * onClick. unbind must run exactly once: it nulls those fields and detaches the listener.
 */
package com.garlevel.app.pay.paysuccess;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.pay.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    private View btnToDetailView;

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_title, "field 'mTvTitle'", TextView.class);
        target.mTvSuccessDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_desc, "field 'mTvSuccessDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_to_detail, "field 'mBtnToDetail' and method 'onClick'");
        target.mBtnToDetail = Utils.castView(view, R.id.btn_to_detail, "field 'mBtnToDetail'", Button.class);
        // The button view is kept so that unbind can remove its listener after the activity field
        // is cleared.
        btnToDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PaySuccessActivity target = this.target;
        // A second call finds target already null and throws, so unbind is single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvSuccessDesc = null;
        target.mBtnToDetail = null;

        btnToDetailView.setOnClickListener(null);
        btnToDetailView = null;
    }
}
