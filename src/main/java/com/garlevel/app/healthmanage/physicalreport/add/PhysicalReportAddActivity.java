/*
 * Screen for composing a physical report. The user picks a report type and a content mode,
 * attaches either images from the gallery or camera or a single PDF file, and then saves. The
 * activity acts as a passive view: each choice is passed to the injected presenter, which answers
 * through showImages, showPdfResult, showMimeType, showReportType and the other view callbacks.
 * Results from the gallery, camera and file picker arrive in onActivityResult, keyed by request
 * code. presenter.hasContent() decides whether leaving the screen or switching content mode first
 * asks for confirmation, and the presenter runs only between onResume and onPause.
 */
package com.garlevel.app.healthmanage.physicalreport.add;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.R2;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.healthmanage.bean.PhysicalReportMimeType;
import com.garlevel.app.healthmanage.bean.PhysicalReportType;
import com.garlevel.app.healthmanage.chooseimage.ChooseImageActivity;
import com.garlevel.app.healthmanage.chooseimage.Image;
import com.garlevel.app.healthmanage.medicalrecords.addedit.ImageFullScreenFragment;
import com.garlevel.app.healthmanage.medicalrecords.addedit.ImageGridAdapter;
import com.garlevel.app.healthmanage.util.FileStorage;
import com.garlevel.app.healthmanage.util.ImageNameGenerator;
import com.markupartist.android.widget.ActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Receives callbacks from the full-screen preview, the image grid and the presenter, and forwards
 * user actions to the presenter.
 */
public class PhysicalReportAddActivity extends BaseActivity implements ImageFullScreenFragment.ImageFullScreenCallback, ImageGridAdapter.ImageGridListener, PhysicalReportAddContract.DataView {

    /**
     * Injected near the end of onCreate. Anything that touches it earlier in onCreate would find
     * it null, which is why initViews does not use it.
     */
    @Inject
    PhysicalReportAddPresenter presenter;

    @BindView(R2.id.rl_physical_report_pdf)
    RelativeLayout mRlReportPdf;
    @BindView(R.id.rv_images)
    RecyclerView mRvImages;
    @BindView(R2.id.tv_physical_report_mime_type)
    TextView mTvReportMimeTypeResult;
    @BindView(R2.id.tv_physical_report_type_result)
    TextView mTvReportTypeResult;

    @BindView(R.id.tv_import_pdf)
    TextView mTvImportPdf;
    @BindView(R.id.tv_pdf_result)
    TextView mTvPdfResult;
    /**
     * The file the camera writes into. It is saved in onSaveInstanceState and restored in
     * onCreate, so a camera result that arrives after the activity is recreated still knows where
     * the photo is.
     */
    private File photoFile;
    ImageGridAdapter imageAdapter;

    /**
     * The caller receives RESULT_OK once the report is saved; onReportSaved sets it just before
     * finishing.
     */
    public static void startForResult(Activity caller, int requestCode) {
        caller.startActivityForResult(new Intent(caller, PhysicalReportAddActivity.class), requestCode);
    }

    /**
     * Passes a report type code that onCreate reads, falling back to EXAMINATION when the code is
     * absent.
     */
    public static void start(Context context, int reportType) {
        Intent intent = new Intent(context, PhysicalReportAddActivity.class);
        intent.putExtra("extra_default_physical_report_type", reportType);
        context.startActivity(intent);
    }

    private void takePhoto(int requestCode) {
        try {
            // A fresh generated name under the storage directory is assigned before launch. The
            // camera writes to that Uri through EXTRA_OUTPUT, so the result intent for code 2 is
            // not needed to find the image.
            photoFile = new File(FileStorage.getStorageDir(), ImageNameGenerator.generate() + ".jpg");
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(cameraIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        // Four-column vertical grid of attached images.
        mRvImages.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // The same 20 appears as the total used to size the gallery request in
        // showImageSourceDialog.
        imageAdapter = new ImageGridAdapter(this, this, 20);
        mRvImages.setAdapter(imageAdapter);
        RecyclerViewDivider.with(this)
                .color(getResources().getColor(R.color.white))
                .size(getResources().getDimensionPixelSize(R.dimen.hm_rv_images_divider_spacing)).build()
                .addTo(mRvImages);
    }

    /**
     * Cancel keeps the screen open; confirming finishes without saving, and the attached content
     * is dropped with the activity.
     */
    private void showQuitDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.hm_has_selected_file_tips)
                .setNegativeButton(R.string.hm_physical_report_quit_no, null)
                .setPositiveButton(R.string.hm_physical_report_quit_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .create()
                .show();
    }


    private void choosePdf() {
        openPdfPicker();
    }

    private void openPdfPicker() {
        // Accepts any openable file type, because the PDF check happens on the result by file
        // extension.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // Request code 3 routes the chosen Uri to the PDF branch of onActivityResult. With no
            // picker app installed, a toast is shown.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.hm_select_pdf_to_upload)), 3);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.showShort(R.string.hm_error_choose_file);
        }
    }

    private void showImageSourceDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.get_image, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 opens the gallery with request code 1 and a limit of 20 minus
                        // the current count, so with 7 images attached up to 13 more can be
                        // picked. Any other index goes to the camera permission flow.
                        if (which == 0) {
                            // at most 20 images in total
                            ChooseImageActivity.start(PhysicalReportAddActivity.this, 1, 20 - presenter.getImageCount());
                        } else {
                            requestCameraPermission();
                        }
                    }
                }).create().show();
    }

    private void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The camera is opened only when permission is granted; a denial or an error leaves the
        // screen unchanged.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean hasPermission) {
                        if (hasPermission) {
                            // Request code 2 is handled as a camera result in onActivityResult.
                            takePhoto(2);
                        }
                    }
                });

    }

    private void showReportTypeDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.hm_physical_report_type, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Indices follow the order of the type string array: 0, 1 and 2 map to
                        // EXAMINATION, GENE and FITNESS, and any other index is ignored.
                        switch (which) {
                            case 0:
                                presenter.setReportType(PhysicalReportType.EXAMINATION);
                                break;
                            case 1:
                                presenter.setReportType(PhysicalReportType.GENE);
                                break;
                            case 2:
                                presenter.setReportType(PhysicalReportType.FITNESS);
                                break;
                        }
                    }
                }).create().show();
    }

    private void chooseMimeType() {
        // When something is already attached, the user confirms before the mode list opens;
        // otherwise the list opens directly.
        if (presenter.hasContent()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.hm_physical_report_add_sure_change_mime_type)
                    .setMessage(R.string.hm_physical_report_add_change_mime_type_tips)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showMimeTypeDialog();
                        }
                    })
                    .create()
                    .show();
        } else {
            showMimeTypeDialog();
        }
    }

    private void showMimeTypeDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.hm_physical_report_mime_type, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 selects image mode and 1 selects PDF mode; the presenter then
                        // shows the matching view through showImageView or showPdfView.
                        switch (which) {
                            case 0:
                                presenter.setMimeTypeImage();
                                break;
                            case 1:
                                presenter.setMimeTypePdf();
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Called by the grid adapter when the add cell is tapped.
     */
    @Override
    public void pickImages() {
        showImageSourceDialog();
    }

    @Override
    public void removeImage(int position) {
        presenter.removeImage(position);
    }

    @Override
    public void showMimeType(PhysicalReportMimeType mimeType) {
        mTvReportMimeTypeResult.setText(mimeType.toString());
    }

    @Override
    public void showReportType(PhysicalReportType type) {
        mTvReportTypeResult.setText(type.toString());
    }

    @Override
    public void saveTitle(String title) {
        presenter.setTitle(title);
    }

    @Override
    public void showImages(List<String> images) {
        imageAdapter.setImages(images);
    }

    @Override
    public void showImagePreview(List<String> images, int position) {
        // The preview is editable and calls back into this activity, and it opens at the tapped
        // position rather than at the first image.
        ImageFullScreenFragment fragment = ImageFullScreenFragment.newInstance(images);
        fragment.setEditable(true);
        fragment.setCallback(this);
        fragment.setPosition(position);
        fragment.show(getSupportFragmentManager(), "ImageFullScreenFragment");
    }

    @Override
    public void showImageView() {
        // Image and PDF views are mutually exclusive; showPdfView below swaps them the other way.
        mRlReportPdf.setVisibility(View.GONE);
        mRvImages.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPdfResult(String fileName) {
        // Replaces the import prompt with the chosen file name; clearPdfResult restores the
        // prompt.
        mTvImportPdf.setVisibility(View.GONE);
        mTvPdfResult.setText(fileName);
        mTvPdfResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPdfView() {
        mRvImages.setVisibility(View.GONE);
        mRlReportPdf.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void clearPdfResult() {
        mTvPdfResult.setText(null);
        mTvPdfResult.setVisibility(View.GONE);
        mTvImportPdf.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPdfError() {
        ToastUtils.showShort(R.string.hm_error_physical_report_file);
    }

    @Override
    public void onReportSaved() {
        // The result is set before finishing so a startForResult caller sees RESULT_OK, then the
        // success screen is launched.
        setResult(RESULT_OK);
        finish();
        PhysicalReportAddSuccessActivity.start(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_physical_report_add;
    }

    // request codes: 1 = gallery, 2 = camera, 3 = pdf picker
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current attachments stay as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The gallery returns its selection under this key; a null or empty list adds
                // nothing.
                ArrayList<Image> selectedImages = (ArrayList<Image>) data.getSerializableExtra("result_selected_image");
                if (!ListUtils.isEmpty(selectedImages)) {
                    presenter.addImages(selectedImages);
                }
            } else if (requestCode == 2) {
                // The camera has already written to photoFile, so only its path is handed to the
                // presenter.
                Image image = new Image();
                image.setPath(photoFile.getAbsolutePath());
                presenter.addImage(image);
            } else if (requestCode == 3) {
                Uri uri = data.getData();
                try {
                    // Converts the picked Uri to a file path. A null path is reported with the
                    // same not-PDF toast as a wrong extension.
                    String path = FileStorage.getPathFromUri(this, uri);
                    if (path == null) {
                        ToastUtils.showShort(R.string.hm_error_choose_file_not_pdf);
                    } else {
                        File file = new File(path);
                        // A path whose file does not exist is ignored without a message; only an
                        // existing file with extension "pdf" reaches the presenter.
                        if (file.exists()) {
                            if (!"pdf".equals(FileUtils.getFileExtension(file))) {
                                ToastUtils.showShort(R.string.hm_error_choose_file_not_pdf);
                            } else {
                                presenter.setPdfFile(file);
                            }
                        }
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same confirmation rule as the action-bar up button, so unsaved content cannot
        // be dropped by either route without asking.
        if (presenter.hasContent()) {
            showQuitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R2.id.tv_physical_report_type_result,
            R2.id.tv_physical_report_mime_type,
            R2.id.rl_physical_report_pdf})
    public void onClick(View view) {
        final int id = view.getId();
        // Maps the three bound views to the type dialog, the content-mode choice and the PDF
        // picker.
        if (id == R.id.tv_physical_report_type_result) {
            showReportTypeDialog();
        } else if (id == R.id.tv_physical_report_mime_type) {
            chooseMimeType();
        } else if (id == R.id.rl_physical_report_pdf) {
            choosePdf();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so a camera result delivered after recreation can still
        // read the photo path.
        if (savedInstanceState != null && savedInstanceState.getString("state_photo_file") != null) {
            photoFile = new File(savedInstanceState.getString("state_photo_file"));
        }
        initViews();
        // Seeds a new report with status 2, the current user as creator, modifier and owner, and a
        // source string from resources. The module hands this object to the presenter.
        PhysicalReport physicalReport = new PhysicalReport();
        physicalReport.setReportStatus(2);
        physicalReport.setGmtCreater(UserInfoManager.getInstance().getUserId());
        physicalReport.setGmtModifier(UserInfoManager.getInstance().getUserId());
        physicalReport.setUserId(UserInfoManager.getInstance().getUserId());
        physicalReport.setReportFrom(getString(R.string.hm_physical_report_from));
        PhysicalReportAddComponent
                .builder()
                .physicalReportAddModule(new PhysicalReportAddModule(this, physicalReport))
                .build()
                .inject(this);
        // A missing extra falls back to the EXAMINATION code, so start without a type and
        // startForResult both begin on that type.
        int defaultReportType = getIntent().getIntExtra("extra_default_physical_report_type", PhysicalReportType.EXAMINATION.getCode());
        presenter.initReportType(PhysicalReportType.getPhysicalReportType(defaultReportType));
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // Up navigation uses the hasContent check; without content, the default up behaviour runs
        // through super.
        actionBar.setHomeAsUpAction(new ActionBar.c_2(this, R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                if (presenter.hasContent()) {
                    showQuitDialog();
                } else {
                    super.performAction(view);
                }
            }
        });
        actionBar.b(new ActionBar.a_2(0) {
            @Override
            public String getText() {
                return PhysicalReportAddActivity.this.getString(R.string.save);
            }

            // Saving is delegated to the presenter, which reports success through onReportSaved.
            @Override
            public void performAction(View view) {
                presenter.saveReport();
            }
        }).setTextColor(getResources().getColor(R.color.hm_text_gray));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only written once the camera has been used; onCreate checks for the key before
        // restoring.
        if (photoFile != null) {
            outState.putString("state_photo_file", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with presenter.start in onResume, so the presenter is active only while the
        // screen is visible.
        presenter.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }
}
