/*
 * Binds the fragment's root layout, welfare list and title views from the given source view into
 * the fragment's fields, and clears them on unbind. The constructor must run before the fields are
 * used, and unbind may run only once.
 */
package com.garlevel.app.welfare.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.welfare.R;

public class HomeWelfareFragment_ViewBinding implements Unbinder {
    private HomeWelfareFragment target;

    @UiThread
    public HomeWelfareFragment_ViewBinding(HomeWelfareFragment target, View source) {
        this.target = target;

        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_root_layout, "field 'mFrameLayout'", RelativeLayout.class);
        target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWelfareFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrameLayout = null;
        target.mRvWelfare = null;
        target.mTvTitle = null;
    }
}
