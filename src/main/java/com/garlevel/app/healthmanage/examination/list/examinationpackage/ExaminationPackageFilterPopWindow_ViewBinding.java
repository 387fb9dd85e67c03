/*
 * ButterKnife binding for the package filter popup: the constructor looks up the background view
 * and the filter RecyclerView in the inflated content and assigns them to the popup's fields,
 * failing if either is absent. unbind clears both fields and can run only once; a second call
 * throws IllegalStateException.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class ExaminationPackageFilterPopWindow_ViewBinding implements Unbinder {
    @UiThread
    public ExaminationPackageFilterPopWindow_ViewBinding(ExaminationPackageFilterPopWindow target, View source) {
        this.target = target;

        target.mViewBackground = Utils.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
        target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExaminationPackageFilterPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewBackground = null;
        target.mRvFilter = null;
    }

    private ExaminationPackageFilterPopWindow target;
}
