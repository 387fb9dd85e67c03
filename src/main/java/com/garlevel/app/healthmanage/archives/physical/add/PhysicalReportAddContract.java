/*
 * Defines the contract between the add-report screen and its presenter. View2, implemented by
 * PhysicalReportAddActivity, receives display updates, previews, errors and the upload result.
 * Presenter takes the user's actions on type, attachment mode, images and PDF, performs the
 * submit, and answers the activity's queries about type and attachments.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.PhysicalReportMimeType;
import com.garlevel.app.healthmanage.bean.PhysicalReportType;

import com.garlevel.app.photopicker.internal.entity.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface PhysicalReportAddContract {

    interface View2 extends LoadingView {
        void showMimeType(PhysicalReportMimeType type);

        void showReportType(PhysicalReportType type);

        void showImages(List<String> paths);

        void showImagePreview(List<String> paths, int position);

        void showImageList();

        void showPdfResult(String path);

        void showPdfPicker();

        void onUploadSuccess(String reportId);

        void clearPdf();

        void showToast(String toast);

        void showPdfError();
    }

    interface Presenter extends BasePresenter {
        void changeReportType(PhysicalReportType type);

        void setReportType(PhysicalReportType type);

        void selectImageMode();

        void selectPdfMode();

        void addImages(ArrayList<Image> images);

        void addImage(Image image);

        void previewImage(int index);

        void removeImage(String path);

        void addPdf(File file);

        /**
         * The activity passes gender 1 for male and 2 otherwise, and passes both dates as epoch
         * milliseconds from Calendar.
         */
        void submit(String name, int gender, long birthday, long examinationDay);

        boolean hasAttachments();

        int imageCount();

        String reportTypeName();

        /**
         * Returns a type code, which the activity compares with
         * PhysicalReportType.EXAMINATION.getCode().
         */
        int getReportType();
    }

}
