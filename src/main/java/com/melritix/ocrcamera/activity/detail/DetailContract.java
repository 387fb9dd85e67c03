/*
 * Defines the two sides of the OCR detail screen. The view side shows toasts, result pages, edited
 * data rows and each image's status. The presenter side holds the captured images, runs
 * recognition, edits and the save, and answers queries about statuses and image paths.
 */
package com.melritix.ocrcamera.activity.detail;

import android.net.Uri;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.melritix.ocrcamera.bean.OcrDataItem;
import com.melritix.ocrcamera.bean.OcrImage;

import java.util.List;

public interface DetailContract {

    interface DetailView extends LoadingView{

        void showToast(String message);

        void openResult(String url);

        void updateItem(OcrDataItem item, int position);

        /**
         * The presenter calls this instead of saving while any image still has status 1.
         */
        void save();

        void refreshStatus(OcrImage ocrImage);
    }

    interface Presenter extends BasePresenter{

        /**
         * A position of -1 appends the image, and any other position inserts it at that index.
         */
        OcrImage addImage(int position, Uri path);

        void save();

        void deleteImageAt(int currentPosition);

        void updateItem(OcrDataItem dataItem, int itemPosition);

        OcrImage getImage(int position);

        void releaseAll();

        List<OcrImage> getImages();

        boolean hasStatus(int status);

        List<String> getImagePaths();

        void refreshStatus(OcrImage image);
    }
}
