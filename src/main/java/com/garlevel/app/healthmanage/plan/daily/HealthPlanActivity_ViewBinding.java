/*
 * Binds the activity's annotated view fields and routes clicks on the two week arrows to its
 * onClick, then undoes all of that in unbind. The constructor looks up each view by id under the
 * source view and assigns it to the target's field. The required lookups fail when a view is
 * missing or has the wrong type. The two arrow views are also kept in their own fields so that
 * unbind can remove their click listeners after the target's fields are cleared.
 */
package com.garlevel.app.healthmanage.plan.daily;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class HealthPlanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses the null to detect a second unbind.
     */
    private HealthPlanActivity target;

    private View leftSwitchView;
    private View rightSwitchView;

    @UiThread
    public HealthPlanActivity_ViewBinding(HealthPlanActivity target, View source) {
        this.target = target;

        target.mLlRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLayout'", LinearLayout.class);
        target.mRlWeekStatusWrap = Utils.findRequiredViewAsType(source, R.id.rl_week_status_wrap, "field 'mRlWeekStatusWrap'", RelativeLayout.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_week_switch_left, "field 'mTvWeekSwitchLeft' and method 'onClick'");
        target.mTvWeekSwitchLeft = Utils.castView(view, R.id.iv_week_switch_left, "field 'mTvWeekSwitchLeft'", ImageView.class);
        leftSwitchView = view;
        // The debouncing listener drops clicks that arrive before the main thread has finished
        // handling the first one, so a double tap asks for only one week change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_week_switch_right, "field 'mTvWeekSwitchRight' and method 'onClick'");
        target.mTvWeekSwitchRight = Utils.castView(view, R.id.iv_week_switch_right, "field 'mTvWeekSwitchRight'", ImageView.class);
        rightSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'mRvWeek'", RecyclerView.class);
        target.mVpPlan = Utils.findRequiredViewAsType(source, R.id.vp_plan, "field 'mVpPlan'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthPlanActivity target = this.target;
        // Calling unbind a second time throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRootLayout = null;
        target.mRlWeekStatusWrap = null;
        target.mTvWeek = null;
        target.mTvWeekSwitchLeft = null;
        target.mTvWeekSwitchRight = null;
        target.mRvWeek = null;
        target.mVpPlan = null;

        // Removing the listeners stops the arrow views from holding the activity through the
        // anonymous listeners.
        leftSwitchView.setOnClickListener(null);
        leftSwitchView = null;
        rightSwitchView.setOnClickListener(null);
        rightSwitchView = null;
    }
}
