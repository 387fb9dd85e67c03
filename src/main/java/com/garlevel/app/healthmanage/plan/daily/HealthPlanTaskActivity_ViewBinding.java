/*
 * Connects HealthPlanTaskActivity's view fields and its close-button click to the views under a
 * given root, and releases them again in unbind. The constructor fills each field by id; unbind
 * nulls the fields and detaches the click listener, and an instance can be unbound only once.
 */
package com.garlevel.app.healthmanage.plan.daily;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class HealthPlanTaskActivity_ViewBinding implements Unbinder {
    private HealthPlanTaskActivity target;
    private View closeView;

    @UiThread
    public HealthPlanTaskActivity_ViewBinding(final HealthPlanTaskActivity target, View source) {
        this.target = target;
        // Each required lookup throws IllegalStateException naming the field if the id is absent
        // or the view has another type.
        target.mIvImageHeader = Utils.findRequiredViewAsType(source, R.id.iv_plan_image, "field 'mIvImageHeader'", ImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_health_plan_task, "field 'mWebView'", WebView.class);
        target.mTvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_plan_detail_title, "field 'mTvTaskTitle'", TextView.class);
        target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_task_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_task_close, "field 'mIvClose'", ImageView.class);
        // The close view is kept so that unbind can remove its listener.
        this.closeView = view;
        // Repeated taps in quick succession are collapsed by the debouncing listener before they
        // reach target.onClick.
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
        HealthPlanTaskActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvImageHeader = null;
            target.mWebView = null;
            target.mTvTaskTitle = null;
            target.mTvScore = null;
            target.mIvClose = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
