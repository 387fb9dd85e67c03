/*
 * Binds the scanner view of IntelligentDeviceAddActivity to its field when the activity is
 * created, and clears that field again on unbind. The constructor must run with the inflated root
 * as source, and unbind may be called only once.
 */
package com.garlevel.app.healthmanage.devices.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.garlevel.app.healthmanage.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class IntelligentDeviceAddActivity_ViewBinding implements Unbinder {
    private IntelligentDeviceAddActivity target;

    @UiThread
    public IntelligentDeviceAddActivity_ViewBinding(IntelligentDeviceAddActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if view_scan_view is missing from the layout or is not a
        // ZXingScannerView.
        target.mScannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_scan_view, "field 'mScannerView'", ZXingScannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntelligentDeviceAddActivity target = this.target;
        // A second unbind fails, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScannerView = null;
    }
}
