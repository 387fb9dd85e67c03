/*
 * Runs a camera barcode scanner that identifies a device to add. The scanned text goes to the
 * presenter for lookup, and the screen reacts to one of three outcomes. A failed lookup or an
 * already-bound device shows a toast and closes the screen. A bindable device opens the detail
 * screen with request code 1, and a RESULT_OK from that screen is passed back to this screen's
 * caller. onCreate injects the presenter and asks for the camera permission. onResume starts the
 * camera and registers the scan handler, and onPause stops both the camera and any pending lookup.
 */
package com.garlevel.app.healthmanage.devices.add;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.Result;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;
import com.garlevel.app.healthmanage.devices.decicedetail.IntelligentDeviceDetailActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import javax.inject.Inject;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rx.Subscriber;

public class IntelligentDeviceAddActivity extends BaseActivity implements IntelligentDeviceAddContract.View2,
        ZXingScannerView.ResultHandler {

    private ZXingScannerView scannerView;

    @Inject
    IntelligentDeviceAddPresenter presenter;

    /**
     * The context is cast to Activity, so callers must pass an Activity or a ClassCastException is
     * thrown. The caller gets this screen's result back under requestCode.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, IntelligentDeviceAddActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void setLoadingIndicator(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * A failed lookup closes this screen. An empty scan in handleResult only shows a toast and keeps the
     * screen open.
     */
    @Override
    public void showIdentifyFailed() {
        ToastUtils.showShort(R.string.hm_notice_device_identify_fail);
        finish();
    }

    /**
     * Scan results arrive here after onResume registers this activity. A null result or an empty
     * getText() value is rejected locally. Anything else is looked up through the presenter.
     */
    @Override
    public void handleResult(Result result) {
        if (result == null || TextUtils.isEmpty(result.getText())) {
            ToastUtils.showShort(R.string.hm_notice_device_identify_fail);
        } else {
            presenter.identifyDevice(result.getText());
        }
    }

    @Override
    public void showDeviceDetail(IntelligentDevice device) {
        // Request code 1 must match the check in onActivityResult, which forwards the detail
        // screen's result.
        IntelligentDeviceDetailActivity.start(this, device, 1);
    }

    @Override
    public void showAlreadyBound() {
        ToastUtils.showShort(R.string.hm_notice_device_has_bound);
        finish();
    }

    @Override
    protected void findViews() {
        super.findViews();
        // The layout from getLayoutId must contain view_scan_view as a ZXingScannerView, otherwise
        // this cast fails.
        scannerView = (ZXingScannerView) findViewById(R.id.view_scan_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_intelligent_device_add;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen is forwarded. Any other result leaves this
        // screen open, so the user can scan again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, before onResume, so presenter is set by the time onResume
        // calls presenter.subscribe.
        DaggerIntelligentDeviceAddComponent
                .builder()
                .module(new IntelligentDeviceAddModule(this))
                .build()
                .inject(this);
        final RxPermissions rxPermissions = new RxPermissions(this);
        // The camera request runs inside the helper's onStartRequest callback. A denial only shows
        // a toast, and the screen stays open.
        PermissionHelper.requestPermissions(this, new PermissionHelper.Callback() {
            @Override
            public void onStartRequest() {
                rxPermissions.request(new String[]{
                        Manifest.permission.CAMERA})
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (!granted) {
                                    ToastUtils.showShort(R.string.hm_error_camera_permission);
                                }
                            }
                        });
            }
        }, Manifest.permission.CAMERA);

    }

    /**
     * Unsubscribing drops any pending lookup, so no view callback arrives after pause.
     * scannerView.stopCamera() pairs with scannerView.startCamera() in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();  // Always call the superclass method first
        presenter.subscribe();
        scannerView.setResultHandler(this); // Register me as a handler for scan results
        scannerView.startCamera();
    }
}
