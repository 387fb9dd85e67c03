/*
 * ButterKnife binding for the package list fragment: the constructor assigns the list, filter bar,
 * two tab labels and shadow image to the fragment's fields, failing if any is missing, and wires
 * both tab wrappers to the fragment's onClick. unbind clears those fields and detaches both click
 * listeners, and can run only once; a second call throws IllegalStateException.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ExaminationPackageListFragment_ViewBinding implements Unbinder {
    @UiThread
    public ExaminationPackageListFragment_ViewBinding(final ExaminationPackageListFragment target, View source) {
        this.target = target;

        target.mRvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'mRvPackage'", RecyclerView.class);
        target.mLlFilterWrap = Utils.findRequiredViewAsType(source, R.id.ll_package_filter_wrap, "field 'mLlFilterWrap'", LinearLayout.class);
        target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
        target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
        target.mIvFilterShadow = Utils.findRequiredViewAsType(source, R.id.iv_examination_list_filter_shadow, "field 'mIvFilterShadow'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_tv_gender_wrap, "method 'onClick'");
        genderWrapView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // rapid double tap does not toggle a popup twice; both wrappers share target.onClick,
        // which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tv_group_wrap, "method 'onClick'");
        groupWrapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminationPackageListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvPackage = null;
        target.mLlFilterWrap = null;
        target.mTvGender = null;
        target.mTvGroup = null;
        target.mIvFilterShadow = null;

        genderWrapView.setOnClickListener(null);
        genderWrapView = null;
        groupWrapView.setOnClickListener(null);
        groupWrapView = null;
    }

    private ExaminationPackageListFragment target;

    /**
     * The wrapper views are kept so unbind can remove their click listeners, which hold a
     * reference to the fragment.
     */
    private View genderWrapView;
    private View groupWrapView;
}
