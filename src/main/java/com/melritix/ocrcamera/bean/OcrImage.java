package com.melritix.ocrcamera.bean;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * A report picture on the detail screen. Status 1 while it is being read, 2 when read with rows
 * in error, 3 when nothing could be read, 4 when read. While it is read, start() moves a progress
 * value up to 99.
 */
public class OcrImage {

    private final Uri uri;
    private int status = 1;
    private OcrData ocrData;
    private int process;
    private OnProgressListener onProgressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (status != 1 || process >= 99) {
                return;
            }
            process++;
            if (onProgressListener != null) {
                onProgressListener.onProgress(process);
            }
            handler.postDelayed(this, 50);
        }
    };

    public OcrImage(Uri uri) {
        this.uri = uri;
    }

    public void start() {
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public Uri getUri() {
        return uri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        if (status != 1) {
            stop();
        }
    }

    public OcrData getOcrData() {
        return ocrData;
    }

    public void setOcrData(OcrData ocrData) {
        this.ocrData = ocrData;
    }

    public int getProcess() {
        return process;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    /**
     * Called at once when the picture is already read.
     */
    public void setOnCompleteListener(OnCompleteListener listener) {
        if (listener != null && status != 1) {
            listener.onComplete();
        }
    }

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
