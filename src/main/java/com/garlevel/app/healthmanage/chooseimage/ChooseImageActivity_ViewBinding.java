/*
 * Connects ChooseImageActivity's layout to its fields and sends clicks on the bottom layout to
 * onXClick, then undoes that on unbind. The constructor looks up each required view in source and
 * casts it to the field's type. unbind clears the fields and the listener and may run only once.
 */
package com.garlevel.app.healthmanage.chooseimage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ChooseImageActivity_ViewBinding implements Unbinder {
    private ChooseImageActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's field has already been
     * nulled.
     */
    private View viewAlbumLayout;

    @UiThread
    public ChooseImageActivity_ViewBinding(final ChooseImageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and this text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_bottom_layout, "field 'mAlbumLayout' and method 'onXClick'");
        target.mAlbumLayout = Utils.castView(view, R.id.rl_bottom_layout, "field 'mAlbumLayout'", RelativeLayout.class);
        viewAlbumLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onXClick(v);
            }
        });
        target.mBtnChooseAlbum = Utils.findRequiredViewAsType(source, R.id.tv_choose_album, "field 'mBtnChooseAlbum'", TextView.class);
        target.mTvImageNum = Utils.findRequiredViewAsType(source, R.id.tv_image_num, "field 'mTvImageNum'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_images, "field 'mGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseImageActivity target = this.target;
        // Because target is nulled before anything is cleared, any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlbumLayout = null;
        target.mBtnChooseAlbum = null;
        target.mTvImageNum = null;
        target.mGridView = null;

        viewAlbumLayout.setOnClickListener(null);
        viewAlbumLayout = null;
    }
}
