/*
 * Keeps the list of picture paths for the record editor and drives its view. A record id of 0
 * means a new record: nothing is loaded, and saving keeps it on the phone through the repository.
 * Any other id is loaded by start and saved back to the server. Paths may mix server addresses
 * from a loaded record and files on the phone from the picker or camera.
 */
package com.garlevel.app.healthmanage.medicalrecords.addedit;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.bean.MedicalRecord;
import com.garlevel.app.healthmanage.medicalrecords.data.source.RecordsRepository;
import com.garlevel.app.photopicker.internal.entity.Image;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds the pictures of the record being written. A new record (id 0) is kept on the phone at
 * once and sent in the background; a record of the server is changed there.
 */
public class RecordsPresenter {

    private final long recordId;
    private final RecordsContract.RecordsView view;
    private final RecordsRepository repository;
    /**
     * The pictures in display order; this same list is shown, saved and passed to the source
     * chooser.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * What the album picker last returned, so it can open with those pictures already marked.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();

    @Inject
    public RecordsPresenter(long recordId, RecordsContract.RecordsView view, RecordsRepository repository) {
        this.recordId = recordId;
        this.view = view;
        this.repository = repository;
    }

    public void start() {
        // A new record has nothing on the server to load.
        if (recordId == 0) {
            return;
        }
        view.setLoadingIndicator(true);
        repository.getRecord(recordId).subscribe(new RxSubscriber<MedicalRecord>() {
            @Override
            protected void _onNext(MedicalRecord record) {
                view.setLoadingIndicator(false);
                // Loaded images replace any held so far.
                paths.clear();
                if (record.getImgList() != null) {
                    paths.addAll(record.getImgList());
                }
                view.showRecord(record);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showMessage(e.getMessage());
            }
        });
    }

    /** The chooser of the pictures' source: the album (with what it chose before) or the camera. */
    public void openCamera() {
        view.showImageSourceDialog(selectedImages, paths);
    }

    /**
     * Takes the picker's whole selection but only adds new paths; e.g. paths [a, b] and a
     * selection of b and c give [a, b, c].
     */
    public void addImages(ArrayList<Image> images) {
        selectedImages = images;
        for (Image image : images) {
            if (!paths.contains(image.getPath())) {
                paths.add(image.getPath());
            }
        }
        view.showImages(paths);
    }

    public void addImage(Image image) {
        // A camera shot is appended without a duplicate check.
        paths.add(image.getPath());
        view.showImages(paths);
    }

    public void removeImage(int position) {
        deleteImage(paths.get(position));
    }

    public void deleteImage(String path) {
        paths.remove(path);
        // Walks backwards so removing an entry does not skip the one after it.
        for (int i = selectedImages.size() - 1; i >= 0; i--) {
            if (path.equals(selectedImages.get(i).getPath())) {
                selectedImages.remove(i);
            }
        }
        view.showImages(paths);
        // Lets the view react once the last picture is gone.
        if (paths.isEmpty()) {
            view.onDataCleared();
        }
    }

    public boolean hasImages() {
        return !paths.isEmpty();
    }

    public void saveRecord(MedicalRecord record) {
        if (recordId == 0) {
            try {
                // The local save runs on the calling thread; its IOException comes from copying
                // the pictures.
                view.onRecordSaved(repository.saveLocal(record, paths));
            } catch (IOException e) {
                view.showMessage(e.getMessage());
            }
            return;
        }
        // The update needs the server id, which the form's record does not carry.
        record.setId(recordId);
        view.setLoadingIndicator(true);
        repository.updateRecord(record, paths).subscribe(new RxSubscriber<MedicalRecord>() {
            @Override
            protected void _onNext(MedicalRecord updated) {
                view.setLoadingIndicator(false);
                view.onRecordUpdated(updated);
            }

            @Override
            protected void _onError(ApiException e) {
                super._onError(e);
                view.setLoadingIndicator(false);
                view.showMessage(e.getMessage());
            }

            @Override
            protected void _onError(String message) {
                view.setLoadingIndicator(false);
                view.showMessage(message);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
