/*
 * Wires the popup's coin text, image and share button fields to views found in the source. It also
 * sends share and close clicks to the popup's methods. unbind nulls the fields and detaches both
 * listeners, and it can run only once.
 */
package com.garlevel.app.welfare.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.welfare.R;

public class SignInSuccessPopupWindow_ViewBinding implements Unbinder {
    private SignInSuccessPopupWindow target;

    private View viewShare;
    private View viewClose;

    @UiThread
    public SignInSuccessPopupWindow_ViewBinding(final SignInSuccessPopupWindow target, View source) {
        this.target = target;

        target.mTvCoins = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_gold_coins, "field 'mTvCoins'", TextView.class);
        target.mIvSignInImage = Utils.findRequiredViewAsType(source, R.id.iv_sign_in_image, "field 'mIvSignInImage'", ImageView.class);
        View view;
        // The share button is both a field and a click target. It is looked up once, cast for the
        // field, and kept in viewShare so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'share'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", TextView.class);
        viewShare = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap does not call share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sign_in_close, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInSuccessPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCoins = null;
        target.mIvSignInImage = null;
        target.mBtnShare = null;

        // Clearing the listeners drops the anonymous classes that hold the popup, so the views no
        // longer reference it.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
