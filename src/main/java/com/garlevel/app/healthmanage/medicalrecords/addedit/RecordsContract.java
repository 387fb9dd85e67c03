package com.garlevel.app.healthmanage.medicalrecords.addedit;

import com.garlevel.app.healthmanage.bean.MedicalRecord;
import com.garlevel.app.photopicker.internal.entity.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding a medical record (kept on the phone, sent later) or changing one of the server: hospital,
 * department, day and up to nine pictures from the album or the camera.
 */
public interface RecordsContract {

    interface RecordsView {
        void showImageSourceDialog(ArrayList<Image> selectedImages, List<String> paths);

        void showImages(List<String> paths);

        void showRecord(MedicalRecord medicalRecord);

        void onDataCleared();

        void onRecordSaved(MedicalRecord newRecord);

        void onRecordUpdated(MedicalRecord updatedRecord);

        void setLoadingIndicator(boolean active);

        void showMessage(String message);
    }
}
