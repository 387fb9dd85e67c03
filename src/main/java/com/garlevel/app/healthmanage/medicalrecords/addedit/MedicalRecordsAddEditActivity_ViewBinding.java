/*
 * Connects the activity's annotated fields to views in its layout and sends clicks on the date
 * text and the date icon to the activity's onClick, in the form ButterKnife.bind looks up. The two
 * clickable views are kept so unbind can remove their listeners. unbind also clears every bound
 * field and throws if it is called a second time.
 */
package com.garlevel.app.healthmanage.medicalrecords.addedit;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

/**
 * {@link MedicalRecordsAddEditActivity_ViewBinding}
 * <p>
 * 类说明 注入器
 */
public class MedicalRecordsAddEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MedicalRecordsAddEditActivity target;
    private View                          dateSelectTextView;
    private View                          dateSelectIconView;

    @UiThread
    public MedicalRecordsAddEditActivity_ViewBinding(final MedicalRecordsAddEditActivity target, View source) {
        this.target = target;

        target.mEtHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'mEtHospital'", EditText.class);
        target.mEtDepartment = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'mEtDepartment'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_date_select, "field 'mTvDateSelect' and method 'onClick'");
        target.mTvDateSelect = Utils.castView(view, R.id.tv_date_select, "field 'mTvDateSelect'", TextView.class);
        dateSelectTextView = view;
        // The debouncing listener passes only the first of several rapid taps to onClick, so a
        // quick double tap opens one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
        // The icon has no field, only a click binding, so only its listener is kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_date_select, "method 'onClick'");
        dateSelectIconView = view;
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
        MedicalRecordsAddEditActivity target = this.target;
        // Throws on a second call rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mEtHospital = null;
            target.mEtDepartment = null;
            target.mTvDateSelect = null;
            target.mRvImages = null;
            // Removing the listeners drops the views' references to the activity held by the
            // anonymous click classes.
            this.dateSelectTextView.setOnClickListener(null);
            this.dateSelectTextView = null;
            this.dateSelectIconView.setOnClickListener(null);
            this.dateSelectIconView = null;
        }
    }
}
