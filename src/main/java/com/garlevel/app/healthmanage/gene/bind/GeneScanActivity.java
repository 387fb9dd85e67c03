/*
 * Scans a code with the camera and returns its text to the caller. start launches this screen for
 * a result using the caller's request code. onCreate requests camera permission and adds a ZXing
 * scanner view, which onResume starts with this activity as the result handler and onPause stops.
 * A non-empty scan is returned under "extra_scan_result" with RESULT_OK and the screen closes; an
 * empty one shows a toast and scanning continues.
 */
package com.garlevel.app.healthmanage.gene.bind;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.Result;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rx.Subscriber;

public class GeneScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    FrameLayout contentLayout;

    ZXingScannerView scannerView;

    /**
     * The context must be an Activity, since it is cast to one to start for a result; any other
     * context throws ClassCastException.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, GeneScanActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleResult(Result result) {
        // The preview is resumed first so that the camera keeps scanning after an empty result; on
        // success the screen finishes anyway.
        scannerView.resumeCameraPreview(this);
        if (result != null && !TextUtils.isEmpty(result.getText())) {
            Intent intent = new Intent();
            intent.putExtra("extra_scan_result", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showShort(R.string.hm_scan_fail);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_gene_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission request is asynchronous, so the scanner view below is built without
        // waiting for it. A denial only shows a toast, and errors from the request are ignored.
        new RxPermissions(this)
                .request(new String[]{Manifest.permission.CAMERA})
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean allow) {
                        if (!allow) {
                            ToastUtils.showShort(R.string.hm_error_camera_permission);
                        }
                    }
                });
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        scannerView = new ZXingScannerView(this);
        contentLayout.addView(scannerView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on each resume, before the camera starts, so that scan results
        // reach this activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
        scannerView.setAutoFocus(true);
    }
}
