package com.garlevel.app.healthmanage.archives.physical.add;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.PhysicalReportMimeType;
import com.garlevel.app.healthmanage.bean.PhysicalReportType;

import java.util.List;

public interface PhysicalReportAddContract {

    /**
     * The presenter drives the screen through View2. It switches between the image list and the
     * PDF picker, pushes attachment paths, and reports upload results and errors.
     */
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

    }

}
