/*
 * Connects the fragment's annotated view fields to views in its inflated layout and sends clicks
 * on the back and delete buttons to its onClick, in the form ButterKnife.bind looks up. The
 * constructor fails with an exception if a required id is missing or its view has the wrong type.
 * unbind reverses the work, and the two clickable views are kept only so their listeners can be
 * detached.
 */
package com.garlevel.app.healthmanage.medicalrecords.addedit;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

/**
 * {@link ImageFullScreenFragment_ViewBinding}
 * <p>
 * 类说明 注入器
 */
public class ImageFullScreenFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ImageFullScreenFragment target;
    private View                    backView;
    private View                    deleteView;

    @UiThread
    public ImageFullScreenFragment_ViewBinding(final ImageFullScreenFragment target, View source) {
        this.target = target;

        target.mRlFullScreenTitle = Utils.findRequiredViewAsType(source, R.id.rl_image_full_screen_title, "field 'mRlFullScreenTitle'", RelativeLayout.class);
        // The description string is used only in the exception message when the view is missing.
        View view = Utils.findRequiredView(source, R.id.iv_image_delete_full_screen_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_image_delete_full_screen_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The debouncing listener lets only the first of several rapid taps through to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_image_delete_full_screen_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_image_delete_full_screen_sure, "field 'mIvDelete' and method 'onClick'");
        target.mIvDelete = Utils.castView(view, R.id.iv_image_delete_full_screen_sure, "field 'mIvDelete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVpImageDelete = Utils.findRequiredViewAsType(source, R.id.vp_image_delete_full_screen, "field 'mVpImageDelete'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageFullScreenFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRlFullScreenTitle = null;
            target.mIvBack = null;
            target.mTvTitle = null;
            target.mIvDelete = null;
            target.mVpImageDelete = null;
            // Removing the listeners drops the views' references to the fragment through the
            // anonymous click classes.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
        }
    }
}
