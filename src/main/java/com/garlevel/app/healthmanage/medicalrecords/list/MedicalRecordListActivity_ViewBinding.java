/*
 * Binds the list screen's views and its button click. The constructor assigns the list, the empty
 * view and the button from the given root, failing on a missing view or wrong type, and attaches a
 * debouncing listener that forwards button clicks to the activity's onClick. unbind clears the
 * fields, detaches the listener and drops the target; a second call throws.
 */
package com.garlevel.app.healthmanage.medicalrecords.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class MedicalRecordListActivity_ViewBinding implements Unbinder {

    private MedicalRecordListActivity target;
    /**
     * Kept so unbind can remove the click listener after the target's own field has been cleared.
     */
    private View mBtnJumpView;

    @UiThread
    public MedicalRecordListActivity_ViewBinding(MedicalRecordListActivity target, View source) {
        this.target = target;

        target.mRvMedicalRecords = Utils.findRequiredViewAsType(source, R.id.rv_medical_records, "field 'mRvMedicalRecords'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.view_medical_record_empty, "field 'mEmptyView'");
        View view;
        // A single lookup serves both the field and the click handler; castView then checks that
        // the view is a Button.
        view = Utils.findRequiredView(source, R.id.btn_jump, "field 'mBtnJump' and method 'onClick'");
        target.mBtnJump = Utils.castView(view, R.id.btn_jump, "field 'mBtnJump'", Button.class);
        mBtnJumpView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to onClick.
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
        MedicalRecordListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvMedicalRecords = null;
        target.mEmptyView = null;
        target.mBtnJump = null;

        // Removing the listener stops it from calling an activity that has already been unbound.
        mBtnJumpView.setOnClickListener(null);
        mBtnJumpView = null;
    }
}
