/*
 * Connects the popup's three view fields to views found in its layout and clears them again in
 * unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.garlevel.app.healthmanage.examination.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.garlevel.app.healthmanage.R;

public class ExaminationCityPopupWindow_ViewBinding implements Unbinder {
    private ExaminationCityPopupWindow target;

    @UiThread
    public ExaminationCityPopupWindow_ViewBinding(ExaminationCityPopupWindow target, View source) {
        this.target = target;

        // findRequiredView fails when the id is missing from source, so the layout must contain
        // all three views.
        target.mViewBackground = butterknife.internal.Utils.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
        target.mRvLeft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.left_recycler_view, "field 'mRvLeft'", RecyclerView.class);
        target.mRvRight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_recycler_view, "field 'mRvRight'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExaminationCityPopupWindow target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewBackground = null;
        target.mRvLeft = null;
        target.mRvRight = null;
    }
}
