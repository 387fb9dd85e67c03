/*
 * Holds the state of an add-physical-report screen: a request object shared with the Dagger
 * module, and separate lists of picked image paths and PDF paths. View actions set the report type
 * and mime type, add or remove attachments, and submit. Switching mode with selectImageMode or
 * selectPdfMode empties the list of the other kind. Submit checks the list that matches the
 * current mime type, copies personal fields into the request for one report type, and uploads
 * through the repository. Each subscription is tracked so that unsubscribe can cancel it.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import com.blankj.utilcode.util.FileUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.bean.PhysicalReportMimeType;
import com.garlevel.app.healthmanage.bean.PhysicalReportRequest;
import com.garlevel.app.healthmanage.bean.PhysicalReportType;
import com.garlevel.app.photopicker.internal.entity.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class PhysicalReportPresenter implements PhysicalReportAddContract.Presenter {
  private PhysicalReportAddContract.View2 view;
  private HealthManageRepository model;
  private rx.subscriptions.CompositeSubscription subscriptions;
  /**
   * Injected from the module, and also mutated here. The report type, the mime type and, on
   * submit, the personal fields are written into it before upload.
   */
  private PhysicalReportRequest reportRequest;
  /**
   * Created lazily on the first add, so it can be null until then. The ListUtils.isEmpty checks
   * treat null the same as empty.
   */
  private List<String> imagePaths;
  private List<String> pdfPaths;

  @Inject
  public PhysicalReportPresenter(PhysicalReportAddContract.View2 view,
                                 HealthManageRepository model,
                                 PhysicalReportRequest reportRequest) {
    this.view = view;
    this.model = model;
    this.subscriptions = new rx.subscriptions.CompositeSubscription();

    this.reportRequest = reportRequest;
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    // clear cancels pending uploads but keeps the composite usable, so a later submit can add new
    // subscriptions.
    this.subscriptions.clear();
  }

  @Override
  public void changeReportType(PhysicalReportType type) {
    reportRequest.setReportType(type.getCode());
    view.showReportType(type);
  }

  @Override
  public void setReportType(PhysicalReportType type) {
    reportRequest.setReportType(type.getCode());
    reportRequest.setReportMimeType(PhysicalReportMimeType.IMAGE.getCode());
    view.showReportType(type);
    view.showMimeType(PhysicalReportMimeType.IMAGE);
  }

  @Override
  public void selectImageMode() {
    // Switching to images drops any picked PDFs, so only the image list stays filled. The view is
    // told to clear its PDF display.
    if (!ListUtils.isEmpty(pdfPaths)) {
      pdfPaths.clear();
      view.clearPdf();
    }
    reportRequest.setReportMimeType(PhysicalReportMimeType.IMAGE.getCode());
    view.showMimeType(PhysicalReportMimeType.IMAGE);
    view.showImageList();
  }

  @Override
  public void selectPdfMode() {
    if (!ListUtils.isEmpty(imagePaths)) {
      imagePaths.clear();
      // Passing the now-empty list makes the view render no images.
      view.showImages(imagePaths);
    }
    reportRequest.setReportMimeType(PhysicalReportMimeType.PDF.getCode());
    view.showMimeType(PhysicalReportMimeType.PDF);
    view.showPdfPicker();
  }

  @Override
  public void addImages(ArrayList<Image> images) {
    if (imagePaths == null) {
      imagePaths = new ArrayList<>();
    }
    for (Image image : images) {
      imagePaths.add(image.getPath());
    }
    view.showImages(imagePaths);
  }

  @Override
  public void addImage(Image image) {
    if (imagePaths == null) {
      imagePaths = new ArrayList<>();
    }
    imagePaths.add(image.getPath());
    view.showImages(imagePaths);
  }

  @Override
  public void previewImage(int index) {
    // The whole list goes to the view with the index, so index must be valid for imagePaths as it
    // is now.
    view.showImagePreview(imagePaths, index);
  }

  @Override
  public void removeImage(String path) {
    // Removes only the first matching path. The view is re-rendered even when nothing matched.
    if (imagePaths.contains(path)) {
      imagePaths.remove(path);
    }
    view.showImages(imagePaths);
  }

  @Override
  public void addPdf(File file) {
    if (pdfPaths == null) {
      pdfPaths = new ArrayList<>();
    }
    pdfPaths.add(file.getPath());
    // Only the file name is shown, but the full path is kept for upload. Each call appends, so
    // picking two files keeps both.
    view.showPdfResult(FileUtils.getFileName(file));
  }

  @Override
  public void submit(String name, int gender, long birthday, long examinationDay) {
    // The list checked depends on the mime type. For example, IMAGE with no images, or PDF with no
    // PDFs, calls showPdfError and returns before any request is built.
    if (reportRequest.getReportMimeType() == PhysicalReportMimeType.IMAGE.getCode()
            && ListUtils.isEmpty(imagePaths)) {
      view.showPdfError();
      return;
    } else if (reportRequest.getReportMimeType() == PhysicalReportMimeType.PDF.getCode()
            && ListUtils.isEmpty(pdfPaths)) {
      view.showPdfError();
      return;
    }
    // Personal fields are copied into the request only when the report type code equals 2. For
    // other codes the request keeps whatever those fields already held.
    if (reportRequest.getReportType() == 2) {
      reportRequest.setUserName(name);
      reportRequest.setSex(gender);
      reportRequest.setBirthday(birthday);
      reportRequest.setExaminationDay(examinationDay);
    }

    view.setLoadingIndicator(true);
    // The list to upload is chosen by mime type, so paths of the other kind are never sent even if
    // present.
    List<String> path = reportRequest.getReportMimeType() == PhysicalReportMimeType.IMAGE.getCode() ? imagePaths
            : pdfPaths;
    Subscription subscription = model
            .uploadPhysicalReport(reportRequest, path)
            .subscribe(new RxSubscriber() {
              @Override
              protected void _onNext(Object o) {
                // The upload result is cast to String and passed to the view as the saved id.
                showSaved((String) o);
              }

              protected void showSaved(String id) {
                view.onUploadSuccess(id);
              }

              @Override
              protected void _onError(String message) {
                super._onError(message);
                view.showToast(message);
              }

              @Override
              protected void _onError(ApiException e) {
                super._onError(e);
                view.showToast(e.getMessage());
              }

              @Override
              public void onCompleted() {
                super.onCompleted();
                // The loading indicator is turned off here. The error overrides above only show a
                // toast.
                view.setLoadingIndicator(false);
              }
            });
    subscriptions.add(subscription);
  }

  @Override
  public boolean hasAttachments() {
    // True if either list has entries, regardless of the current mime type.
    return !ListUtils.isEmpty(imagePaths) || !ListUtils.isEmpty(pdfPaths);
  }

  @Override
  public int imageCount() {
    if (imagePaths == null)
      return 0;
    return imagePaths.size();
  }

  @Override
  public String reportTypeName() {
    // The stored code is mapped back to its enum, and the enum's toString gives the returned name.
    return PhysicalReportType
            .getPhysicalReportType(reportRequest.getReportType()).toString();
  }

  @Override
  public int getReportType() {
    return reportRequest.getReportType();
  }
}
