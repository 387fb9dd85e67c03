/*
 * Binds the image, name and description views of IntelligentDeviceDetailActivity plus its bind
 * button, and routes clicks on that button to the activity's onClick. The button view is also kept
 * in this binding so that unbind can remove the click listener after clearing the activity's
 * fields. Each view lookup throws if its id is missing or has the wrong type.
 */
package com.garlevel.app.healthmanage.devices.decicedetail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garlevel.app.healthmanage.R;

public class IntelligentDeviceDetailActivity_ViewBinding implements Unbinder {
    private IntelligentDeviceDetailActivity target;

    /**
     * Holds the button outside the activity so its listener can be detached in unbind after
     * mBtnBind is nulled.
     */
    private View viewBtnBind;

    @UiThread
    public IntelligentDeviceDetailActivity_ViewBinding(final IntelligentDeviceDetailActivity target, View source) {
        this.target = target;

        target.mIvDeviceImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_device_image, "field 'mIvDeviceImage'", ImageView.class);
        target.mTvDeviceName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceInformation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_device_explain, "field 'mTvDeviceInformation'", TextView.class);

        // The view is looked up once and then cast, so the same instance serves both the mBtnBind
        // field and the click listener.
        View viewBtnBind1 = butterknife.internal.Utils.findRequiredView(source, R.id.btn_bind_intelligent_device, "field 'mBtnBind' and method 'onClick'");
        target.mBtnBind = butterknife.internal.Utils.castView(viewBtnBind1, R.id.btn_bind_intelligent_device, "field 'mBtnBind'", Button.class);
        this.viewBtnBind = viewBtnBind1;
        // A debouncing listener drops clicks that come too close together, so rapid taps do not
        // trigger onClick twice.
        viewBtnBind1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntelligentDeviceDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvDeviceImage = null;
        target.mTvDeviceName = null;
        target.mTvDeviceInformation = null;
        target.mBtnBind = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the
        // button no longer holds it.
        viewBtnBind.setOnClickListener(null);
        viewBtnBind = null;
    }
}
