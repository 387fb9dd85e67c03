/*
 * A frame that shows either a loading panel with a percentage or an error panel for one OcrImage.
 * setOcrImage either shows 99 at once or subscribes to the image's progress. Retake, take-again
 * and completion listeners are passed straight to their buttons or to the image.
 */
package com.melritix.ocrcamera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melritix.ocrcamera.R;
import com.melritix.ocrcamera.bean.OcrImage;

public class DetailStatusView extends FrameLayout {

    private TextView progressText;
    private ProgressBar loadingBar;
    private TextView takeAgainButton;
    private LinearLayout loadingLayout;
    private TextView retakeButton;
    private LinearLayout errorLayout;
    private OcrImage ocrImage;

    public DetailStatusView(Context context) {
        this(context, (AttributeSet)null);
    }

    public DetailStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ocr_detail_status_view, this);
        initViews();
    }

    private void initViews() {
        bindViews();
    }

    private void updateProgress(final int progress) {
        setProgress(progress);
    }

    private void bindViews() {
        progressText = (TextView)findViewById(R.id.tv_progress);
        loadingBar = (ProgressBar)findViewById(R.id.loading_bar);
        takeAgainButton = (TextView)findViewById(R.id.tv_take_again);
        loadingLayout = (LinearLayout)findViewById(R.id.layout_loading);
        retakeButton = (TextView)findViewById(R.id.tv_retake);
        errorLayout = (LinearLayout)findViewById(R.id.layout_error);
    }

    /**
     * Status 1 shows the loading panel and any other value shows the error panel. Type 10 hides
     * the take-again button, and any other type shows it.
     */
    public void updateStatus(int status, int type) {
        if (1 == status) {
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            takeAgainButton.setVisibility(10 == type ? View.GONE : View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the progress listener from the previous image so it stops driving this view. A
     * process of exactly 99 is shown at once with no listener attached. Any other value shows
     * nothing until the first progress callback. The image must be non-null.
     */
    public void setOcrImage(OcrImage image) {
        if (ocrImage != null) {
            ocrImage.setOnProgressListener(null);
        }

        ocrImage = image;
        if (ocrImage.getProcess() == 99) {
            setProgress(99);
        } else {
            ocrImage.setOnProgressListener((progress) -> updateProgress(progress));
        }
    }

    /**
     * Applies to the image set last, so setOcrImage must be called first.
     */
    public void setOnCompleteLister(OcrImage.OnCompleteListener listener) {
        ocrImage.setOnCompleteListener(listener);
    }

    /**
     * A progress of 45 shows "45%" and sets the bar to 45.
     */
    public void setProgress(int progress) {
        progressText.setText(progress + "%");
        loadingBar.setProgress(progress);
    }

    public void setRetakeLister(View.OnClickListener listener) {
        retakeButton.setOnClickListener(listener);
    }

    public void setTakeAgainLister(View.OnClickListener listener) {
        takeAgainButton.setOnClickListener(listener);
    }
}
