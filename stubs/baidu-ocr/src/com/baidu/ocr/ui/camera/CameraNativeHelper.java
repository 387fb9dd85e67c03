// Stand-in for Baidu OCR (a vendor SDK no registry serves): it recognises nothing.
package com.baidu.ocr.ui.camera;

import android.content.Context;

/** The native card-quality model: none here, so init reports it unavailable. */
public class CameraNativeHelper {

    public interface CameraNativeInitCallbacks {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallbacks callbacks) {
        callbacks.onError(CameraView.NATIVE_INIT_FAIL, new IllegalStateException("no native OCR model"));
    }

    public static void release() {
    }
}
