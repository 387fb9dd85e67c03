/*
 * Shows the OCR SDK camera view for the front of an ID card. Each automatic capture is saved to a
 * JPEG in the cache directory and sent to the SDK's ID card recognition, and the activity finishes
 * with an IdResult of name and number in the "data" extra. onCreate binds the views, sets the
 * camera orientation, reads the license token and starts native init, then registers the capture
 * callback. onResume and onPause start and stop the camera, and onDestroy releases the quality
 * model. Camera permission is requested through the camera control's callback with request code
 * 800.
 */
package com.melritix.ocrcamera.id;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.idcardquality.IDcardQualityProcess;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraView;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraThreadPool;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.bean.IdResult;
import com.melritix.ocrcamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    /**
     * True only when the SDK returned a non-null token; it turns scanning on and controls whether
     * the quality model is released.
     */
    private boolean hasLicense;
    private CameraView cameraView;
    private ImageView closeButton;
    private PermissionCallback permissionRequester = () -> CameraActivity.this.requestCameraPermission();
    private CameraView.OnTakePictureCallback pictureCallback;
    private File imageFile;
    private boolean qualityProcessStarted;

    /**
     * Needs cameraView already bound. Every capture overwrites the same id.jpg in the cache
     * directory.
     */
    private void initOcr() {
        String token = OCR.getInstance(CameraActivity.this).getLicense();
        hasLicense = true;
        qualityProcessStarted = false;
        if (token == null) {
            hasLicense = false;
        }
        imageFile = new File(getCacheDir(), "id.jpg");
        initOcrLicense(token);
        cameraView.setEnableScan(hasLicense);
        cameraView.setMaskType(1, this);
    }

    /**
     * Passes the native init status to the camera view.
     */
    private void onInitError(int status, Throwable throwable) {
        cameraView.setInitNativeStatus(status);
        ToastUtils.showShort("");
    }

    /**
     * Portrait gives 0. Landscape gives 90 for rotation 0 or 90 and 270 otherwise, so ROTATION_270
     * gives 270.
     */
    private void updateOrientation(Configuration configuration) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int cameraOrientation = 0;
        int orientation = configuration.orientation;
        switch(orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) {
                    cameraOrientation = 270;
                } else {
                    cameraOrientation = 90;
                }
                break;
            default:
                cameraOrientation = 0;
                cameraView.setOrientation(0);
        }
        cameraView.setOrientation(cameraOrientation);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void initOcrLicense(String token) {
        CameraNativeHelper.init(this, token, (status, throwable) -> onInitError(status, throwable));
    }

    /**
     * Sends the saved file as the front side, with direction detection on and image quality 20. A
     * non-null result finishes with RESULT_OK and the "data" extra. A null result leaves the
     * activity open. An error finishes with RESULT_OK and no extra, so callers can only tell the
     * cases apart by whether "data" is present.
     */
    private void recognizeIdCard() {
        final Intent intent = new Intent();
        IDCardParams param = new IDCardParams();
        param.setImageFile(imageFile);
        param.setIdCardSide("front");
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(CameraActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    String name = result.getName().toString();
                    String idNumber = result.getIdNumber().toString();
                    intent.putExtra("data", new IdResult(name, idNumber));
                    CameraActivity.this.setResult(Activity.RESULT_OK, intent);
                    CameraActivity.this.finish();
                }
            }

            @Override
            public void onError(OCRError error) {
                CameraActivity.this.setResult(Activity.RESULT_OK);
                CameraActivity.this.finish();
            }
        });
    }

    /**
     * Cancels the auto-focus timer first. The model is released only when a license was found and
     * the started flag is false.
     */
    private void releaseQualityProcess() {
        CameraThreadPool.cancelAutoFocusTimer();
        if (hasLicense && !qualityProcessStarted) {
            IDcardQualityProcess.getInstance().releaseModel();
        }
    }

    /**
     * The request code 800 must match the check in onRequestPermissionsResult.
     */
    private boolean requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 800);
        return false;
    }

    public CameraActivity() {
        // The capture callback moves the file write onto CameraThreadPool, and recognition is
        // started from that same thread once the write ends.
        pictureCallback = new CameraView.OnTakePictureCallback() {
            @Override
            public void onPictureTaken(Bitmap bitmap) {
                CameraThreadPool.execute(()->saveBitmap(bitmap));
            }

            private void saveBitmap(final Bitmap bitmap) {
                try {
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    // The bitmap is recycled right after compressing, so it cannot be used after
                    // this point.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    bitmap.recycle();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs even when the write threw, so recognition then reads whatever id.jpg holds.
                recognizeIdCard();
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_activity_id_camera);
        cameraView = (CameraView)findViewById(R.id.camera_view);
        closeButton = (ImageView)findViewById(R.id.iv_close);
        cameraView.getCameraControl().setPermissionCallback(permissionRequester);
        // Orientation is set from the current configuration before the first start;
        // onConfigurationChanged updates it later.
        updateOrientation(getResources().getConfiguration());
        initOcr();
        cameraView.setAutoPictureCallback(pictureCallback);
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseQualityProcess();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored.
        if (requestCode != 800) {
            return;
        }
        // An empty result array, as when the request is cancelled, is treated as a denial and
        // shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraView.getCameraControl().refreshPermission();
        } else {
            Toast.makeText(getApplicationContext(), R.string.camera_permission_required, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.start();
    }
}
