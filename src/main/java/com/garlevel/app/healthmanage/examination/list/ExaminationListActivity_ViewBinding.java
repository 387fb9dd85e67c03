/*
 * Finds the list activity's views in its layout and assigns them to the activity's fields. Taps on
 * the back button, the two tabs and the city selector all go to the activity's single onClick
 * method. The four clickable views are also kept here, so unbind can remove their listeners after
 * it clears the activity's fields. Construction binds everything at once, and unbind undoes it and
 * may be called only once.
 */
package com.garlevel.app.healthmanage.examination.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garlevel.app.healthmanage.R;

public class ExaminationListActivity_ViewBinding implements Unbinder {
    private ExaminationListActivity target;

    /**
     * References to the clickable views, kept so unbind can detach their listeners after the
     * activity's fields are set to null.
     */
    private View backView;
    private View tabPackageView;
    private View tabOrganizationView;
    private View selectCityView;

    @UiThread
    public ExaminationListActivity_ViewBinding(ExaminationListActivity target, View source) {
        this.target = target;

        target.mRlRootLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'mRlRootLayout'", RelativeLayout.class);
        target.mRlToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
        View view;
        // Each clickable view is found once, cast for the activity's field and stored here, so the
        // same instance gets the listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled. All four views share the activity's onClick, which must tell them apart by the
        // view passed in.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_tab_package, "field 'mTvTabPackage' and method 'onClick'");
        target.mTvTabPackage = butterknife.internal.Utils.castView(view, R.id.tv_tab_package, "field 'mTvTabPackage'", TextView.class);
        tabPackageView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_tab_organization, "field 'mTvTabOrganization' and method 'onClick'");
        target.mTvTabOrganization = butterknife.internal.Utils.castView(view, R.id.tv_tab_organization, "field 'mTvTabOrganization'", TextView.class);
        tabOrganizationView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two containers have no click handling, so they are only assigned here and set to
        // null in unbind.
        target.mFlPackageContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_fragment_package_container, "field 'mFlPackageContainer'", FrameLayout.class);
        target.mFlOrganizationContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_fragment_organization_container, "field 'mFlOrganizationContainer'", FrameLayout.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_select_city, "field 'mTvSelectCity' and method 'onClick'");
        target.mTvSelectCity = butterknife.internal.Utils.castView(view, R.id.tv_select_city, "field 'mTvSelectCity'", TextView.class);
        selectCityView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ExaminationListActivity target = this.target;
        // Calling unbind twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlRootLayout = null;
        target.mRlToolbar = null;
        target.mIvBack = null;
        target.mTvTabPackage = null;
        target.mTvTabOrganization = null;
        target.mFlPackageContainer = null;
        target.mFlOrganizationContainer = null;
        target.mTvSelectCity = null;

        // Each listener captures the activity, so removing it stops the view from keeping the
        // activity reachable.
        backView.setOnClickListener(null);
        backView = null;
        tabPackageView.setOnClickListener(null);
        tabPackageView = null;
        tabOrganizationView.setOnClickListener(null);
        tabOrganizationView = null;
        selectCityView.setOnClickListener(null);
        selectCityView = null;
    }
}
