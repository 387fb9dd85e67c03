/*
 * Connects a MedicalExaminationFragment's title layout, title text and card list fields to views
 * found by id in the given root view, and sets those fields back to null on unbind.
 */
package com.garlevel.app.ui.medicalexamination;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.R;

public class MedicalExaminationFragment_ViewBinding implements Unbinder {
    private MedicalExaminationFragment target;

    @UiThread
    public MedicalExaminationFragment_ViewBinding(MedicalExaminationFragment target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is absent or the view
        // has a different type.
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mLlTitle'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalExaminationFragment target = this.target;
        // unbind may run only once per binding; a second call throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlTitle = null;
        target.mTvTitle = null;
        target.mRecyclerView = null;
    }
}
