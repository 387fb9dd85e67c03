// Stand-in for Baidu OCR (a vendor SDK no registry serves): it recognises nothing.
package com.baidu.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view in place of the camera preview: it takes no picture. */
public class CameraView extends FrameLayout {

    public static final int NATIVE_INIT_FAIL = -1;

    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }

    private final ICameraControl cameraControl = new ICameraControl() {
        private PermissionCallback callback;

        @Override
        public void setPermissionCallback(PermissionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void refreshPermission() {
        }
    };

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICameraControl getCameraControl() {
        return cameraControl;
    }

    public void setEnableScan(boolean enableScan) {
    }

    public void setMaskType(int maskType, Context context) {
    }

    public void setInitNativeStatus(int status) {
    }

    public void setOrientation(int orientation) {
    }

    /**
     * The callback is dropped and never called, whereas the SDK's view calls it with a picture
     * when its scan mode finds a card.
     */
    public void setAutoPictureCallback(OnTakePictureCallback callback) {
    }

    public void start() {
    }

    public void stop() {
    }
}
