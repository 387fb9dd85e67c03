/*
 * Binds the detail screen's views. The constructor looks up five views in the given root by id and
 * assigns them to the activity's package-private fields, failing when a view is missing or of the
 * wrong type. unbind clears those fields and drops the target, so the bindings cannot be reused
 * afterwards.
 */
package com.garlevel.app.healthmanage.medicalrecords.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class MedicalRecordDetailActivity_ViewBinding implements Unbinder {

    private MedicalRecordDetailActivity target;

    @UiThread
    public MedicalRecordDetailActivity_ViewBinding(MedicalRecordDetailActivity target, View source) {
        this.target = target;

        target.mTvUploadInBackground = Utils.findRequiredViewAsType(source, R.id.tv_upload_in_background, "field 'mTvUploadInBackground'", TextView.class);
        target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
        target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'mTvDepartment'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalRecordDetailActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so the instance is marked as unbound even while
        // the fields are being nulled.
        this.target = null;

        target.mTvUploadInBackground = null;
        target.mTvHospital = null;
        target.mTvDepartment = null;
        target.mTvDate = null;
        target.mRvImages = null;
    }
}
