/*
 * Lets the user attach either images or one PDF to a new physical report and choose its type. For
 * examination reports the user also enters name, sex, birthday and exam date before submitting.
 * onCreate builds a base PhysicalReportRequest from the current user and has the component inject
 * a PhysicalReportPresenter that holds it; every tap is then forwarded to the presenter, which
 * answers through the View2 callbacks below. updateSubmitState is rerun after each input change to
 * enable or disable the save button. Picked images, camera photos and PDFs return through
 * onActivityResult under request codes 1, 2 and 3, and the presenter is subscribed only between
 * onResume and onPause.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd.ShadowLayout;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.fragments.ImageDeleteFragment;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.healthmanage.bean.PhysicalReportMimeType;
import com.garlevel.app.healthmanage.bean.PhysicalReportRequest;
import com.garlevel.app.healthmanage.bean.PhysicalReportType;
import com.garlevel.app.healthmanage.imagepicker.ImageAdapter;
import com.garlevel.app.healthmanage.utils.DateFormatUtils;
import com.garlevel.app.healthmanage.utils.HealthFileUtils;
import com.garlevel.app.photopicker.PhotoPicker;
import com.garlevel.app.photopicker.internal.entity.Image;
import com.markupartist.android.widget.ActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import com.garlevel.app.session.UserManager2;

public class PhysicalReportAddActivity extends BaseActivity implements View.OnClickListener, ImageDeleteFragment.OnImageDeleteListener, ImageAdapter.OnImageActionListener, PhysicalReportAddContract.View2 {

    // Filled from the intent extras by PhysicalReportAddActivity$$ARouter$$Autowired.
    int from;

    /**
     * Defaults to true, so unless the extra says otherwise a successful upload opens
     * PhysicalReportAddSuccessActivity, except when from is 99.
     */
    boolean toSuccessPage = true;

    /**
     * Assigned in onCreate by PhysicalReportAddComponentImpl; initData, updateInfoVisibility,
     * updateSubmitState and every click handler read it, so none of them may run before that
     * injection.
     */
    @Inject
    PhysicalReportPresenter presenter;

    /**
     * Opens the screen with the examination type preselected.
     */
    public static void start(Context context) {
        start(context, PhysicalReportType.EXAMINATION.getCode());
    }

    /**
     * onCreate reads the code back from extra_default_physical_report_type, falls back to the
     * examination code when it is absent, and maps it to a PhysicalReportType for the presenter.
     */
    public static void start(Context context, int reportType) {
        Intent i = new Intent(context, PhysicalReportAddActivity.class);
        i.putExtra("extra_default_physical_report_type", reportType);
        context.startActivity(i);
    }

    private TextView typeResultText;
    private TextView mimeTypeText;
    private RelativeLayout infoLayout;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private TextView birthdayText;
    private TextView examDateText;
    private RecyclerView imagesRecycler;
    private ImageAdapter imageAdapter;
    private RelativeLayout pdfLayout;
    private TextView importPdfText;
    private TextView pdfResultText;
    private TextView submitButton;
    private ShadowLayout bottomShadow;

    /**
     * Hold the picked dates. Submit sends their millis as they are, so for non-examination
     * reports, where the pickers are hidden, it sends the defaults set in initData: 1 January 1980
     * at the current time of day, and the moment initData ran.
     */
    private Calendar birthdayCalendar;
    private Calendar examDateCalendar;

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_physical_report_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path saved by onSaveInstanceState, so if the activity was
        // recreated while the camera app was open, request code 2 in onActivityResult can still
        // find the photo.
        if (savedInstanceState != null && savedInstanceState.getString("state_camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("state_camera_file"));
        }

        // Fills from and toSuccessPage from the intent extras.
        ARouter.getInstance().inject(this);

        // Base request handed to the presenter through PhysicalReportModule, filled once here with
        // status 2, the current user id as creator, modifier and owner, and the localized
        // report-from label.
        PhysicalReportRequest request = new PhysicalReportRequest();
        request.setReportStatus(2);
        request.setGmtCreater(UserManager2.getInstance().getUserId());
        request.setGmtModifier(UserManager2.getInstance().getUserId());
        request.setUserId(UserManager2.getInstance().getUserId());
        request.setReportFrom(getString(R.string.hm_physical_report_from));
        // Must run before setReportType, initData and bindListeners, since each of them uses
        // presenter.
        PhysicalReportAddComponentImpl.builder().setModule(new PhysicalReportModule(this, request)).build().inject(this);

        int reportType = getIntent().getIntExtra("extra_default_physical_report_type", PhysicalReportType.EXAMINATION.getCode());
        presenter.setReportType(PhysicalReportType.getPhysicalReportType(reportType));
        initData();
        bindListeners();
    }

    @Override
    protected void findViews() {
        super.findViews();
        typeResultText = findViewById(R.id.tv_physical_report_type_result);
        mimeTypeText = findViewById(R.id.tv_physical_report_mime_type);
        infoLayout = findViewById(R.id.layout_info);
        nameEdit = findViewById(R.id.et_people_text);
        sexGroup = findViewById(R.id.hm_sex);
        birthdayText = findViewById(R.id.tv_birthday_text);
        examDateText = findViewById(R.id.tv_date_text);
        imagesRecycler = findViewById(R.id.rv_images);
        pdfLayout = findViewById(R.id.rl_physical_report_pdf);
        importPdfText = findViewById(R.id.tv_import_pdf);
        pdfResultText = findViewById(R.id.tv_pdf_result);
        submitButton = findViewById(R.id.button);
        bottomShadow = findViewById(R.id.shadow_bottom);
    }

    private void initData() {
        // Four-column grid. The 20 given to ImageAdapter is the same total that
        // showImageSourceDialog subtracts the current image count from.
        imagesRecycler.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        imageAdapter = new ImageAdapter(this, this, 20);
        imagesRecycler.setAdapter(imageAdapter);
        RecyclerViewDivider.with(this).color(getResources().getColor(R.color.white)).size(getResources().getDimensionPixelSize(R.dimen.hm_rv_images_divider_spacing)).build().addTo(imagesRecycler);

        submitButton.setText(R.string.save);
        // With all fields still empty this starts the button disabled. An examination report fails
        // on the empty name, and any other type fails because there is no PDF and only the add
        // item.
        updateSubmitState();

        birthdayCalendar = Calendar.getInstance();
        // Month 0 is January in Calendar, so the birthday picker opens at 1 January 1980 until the
        // user picks a date.
        birthdayCalendar.set(1980, 0, 1);
        examDateCalendar = Calendar.getInstance();
        updateInfoVisibility();
        // Checking a sex can complete the examination form, so the button is rechecked.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                updateSubmitState();
            }
        });
    }

    private void bindListeners() {
        typeResultText.setOnClickListener(this);
        mimeTypeText.setOnClickListener(this);
        pdfLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        examDateText.setOnClickListener(this);
    }

    /**
     * Opens at the last chosen birthday and allows no date after today. The label adds 1 to the
     * zero-based month, so picking 5 March 2020 (month 2) shows 2020, the date symbol, 3, the
     * symbol, 5. Only this handler fills birthdayText, which updateSubmitState requires for
     * examination reports.
     */
    private void showBirthdayPicker() {
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String dateSymbol = getString(R.string.hm_date_symbol2);
                birthdayCalendar.set(year, month, dayOfMonth);
                birthdayText.setText(year + dateSymbol + (month + 1) + dateSymbol + dayOfMonth);
                updateSubmitState();
            }
        }, birthdayCalendar.get(Calendar.YEAR), birthdayCalendar.get(Calendar.MONTH), birthdayCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }

    /**
     * Same flow as showBirthdayPicker, but for the exam date. That date is also capped at today
     * and starts at today until it is picked.
     */
    private void showExamDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String dateSymbol = getString(R.string.hm_date_symbol2);
                examDateCalendar.set(year, month, dayOfMonth);
                examDateText.setText(year + dateSymbol + (month + 1) + dateSymbol + dayOfMonth);
                updateSubmitState();
            }
        }, examDateCalendar.get(Calendar.YEAR), examDateCalendar.get(Calendar.MONTH), examDateCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }

    /**
     * The info block is shown only for the examination type. Each call with that type attaches a
     * TextWatcher on nameEdit that rechecks the button whenever the name changes.
     */
    private void updateInfoVisibility() {
        if (presenter.getReportType() == PhysicalReportType.EXAMINATION.getCode()) {
            infoLayout.setVisibility(View.VISIBLE);
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    updateSubmitState();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Enables save only when both gates pass. Examination reports first need a name, birthday
     * text, exam date text and a checked sex; getCheckedRadioButtonId returns -1 when none is
     * checked. Every type then needs a chosen PDF or at least one image. Example: a gene report
     * with two images gives an adapter count of 3, so the button is enabled.
     */
    private void updateSubmitState() {
        if (presenter.getReportType() == PhysicalReportType.EXAMINATION.getCode()
                && (TextUtils.isEmpty(nameEdit.getText())
                || TextUtils.isEmpty(birthdayText.getText())
                || TextUtils.isEmpty(examDateText.getText())
                || sexGroup.getCheckedRadioButtonId() == -1)) {
            submitButton.setEnabled(false);
        } else {
            // The adapter always holds the "add" item, so one item means no image picked yet.
            if (TextUtils.isEmpty(pdfResultText.getText()) && imageAdapter.getItemCount() == 1) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

    /**
     * Only the positive button finishes the activity; the negative one just closes the dialog.
     */
    private void showQuitConfirm() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.hm_has_selected_file_tips)
                .setNegativeButton(R.string.hm_physical_report_quit_no, null)
                .setPositiveButton(R.string.hm_physical_report_quit_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).create().show();
    }

    @Override
    public void onBackPressed() {
        // The toolbar back action in onCreateMenu makes the same check, so both exits ask first
        // while attachments exist.
        if (presenter.hasAttachments()) {
            showQuitConfirm();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 1: picked images, 2: camera photo, 3: chosen PDF file
            if (requestCode == 1) {
                ArrayList<Image> loadedList = (ArrayList<Image>) PhotoPicker.obtainResult(data);
                // An empty picker result adds nothing.
                if (ListUtils.isEmpty(loadedList)) {
                    return;
                }
                presenter.addImages(loadedList);
            } else if (requestCode == 2) {
                // cameraFile was set by startCamera before the camera launched, or restored in
                // onCreate after recreation.
                Image loadedImage = new Image();
                loadedImage.setPath(cameraFile.getAbsolutePath());
                presenter.addImage(loadedImage);
            } else if (requestCode == 3) {
                Uri uri = data.getData();
                try {
                    // Turns the content URI into a file path. A null path is reported as not a
                    // PDF, a path to a missing file returns without a message, and only a file
                    // whose extension is exactly pdf reaches the presenter.
                    String path = HealthFileUtils.getPath(this, uri);
                    if (path == null) {
                        ToastUtils.showShort(R.string.hm_error_choose_file_not_pdf);
                        return;
                    }

                    File file = new File(path);
                    if (!file.exists()) {
                        return;
                    }
                    if (!"pdf".equals(FileUtils.getFileExtension(file))) {
                        ToastUtils.showShort(R.string.hm_error_choose_file_not_pdf);
                        return;
                    }
                    presenter.addPdf(file);
                } catch (URISyntaxException e) {
                    // A URISyntaxException from getPath is only printed, and nothing is added.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Output file for the current camera capture, saved under state_camera_file so it survives
     * activity recreation.
     */
    private File cameraFile;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("state_camera_file", cameraFile.getAbsolutePath());
        }
    }

    private void startCamera(int requestCode) {
        try {
            // Names the photo from the current time plus .jpg in the photo directory. cameraFile
            // is replaced before the launch, and if no camera activity exists the exception is
            // only printed.
            cameraFile = new File(HealthFileUtils.getPhotoDir(), DateFormatUtils.getCurrentTimeString() + ".jpg");
            IntentManager.startCameraActivity(this, cameraFile, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_physical_report_type_result) {
            showReportTypeDialog();
        } else if (id == R.id.tv_physical_report_mime_type) {
            showMimeTypeDialog();
        } else if (id == R.id.rl_physical_report_pdf) {
            choosePdf();
        } else if (id == R.id.tv_birthday_text) {
            showBirthdayPicker();
        } else if (id == R.id.tv_date_text) {
            showExamDatePicker();
        } else if (id == R.id.button) {
            // Any checked button other than male maps to 2, and so does no checked button. For
            // examination reports the button stays disabled until a sex is checked, so the
            // unchecked case reaches here only for other types.
            int sex = sexGroup.getCheckedRadioButtonId() == R.id.hm_sex_male ? 1 : 2;
            presenter.submit(nameEdit.getText().toString(), sex, birthdayCalendar.getTimeInMillis(), examDateCalendar.getTimeInMillis());
        }
    }

    private void choosePdf() {
        startPdfPicker();
    }

    private void startPdfPicker() {
        Intent targetIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is offered, so a non-PDF pick is possible; onActivityResult rejects it by
        // its extension.
        targetIntent.setType("*/*");
        targetIntent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // A device with no handler for the chooser gets the choose-file error toast instead of
            // a crash.
            startActivityForResult(Intent.createChooser(targetIntent, getString(R.string.hm_select_pdf_to_upload)), 3);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.hm_error_choose_file);
        }
    }

    private void showImageSourceDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.get_image, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 opens the gallery picker limited to the slots left under 20; for
                        // example, 15 images already added leaves 5. Any other item goes through
                        // the camera permission request.
                        if (which == 0) {
                            PhotoPicker.from(PhysicalReportAddActivity.this).choose()
                                    .maxSelectable(20 - presenter.imageCount())
                                    .forResult(1);
                        } else {
                            requestCameraPermission();
                        }
                    }
                })
                .create().show();
    }

    private void requestCameraPermission() {
        PermissionHelper.requestPermissions(this, new PermissionHelper.Callback() {
            @Override
            public void onStartRequest() {
                // Only a granted result opens the camera, with request code 2; a denial or an
                // error does nothing.
                new RxPermissions(PhysicalReportAddActivity.this).request(new String[]{"android.permission.CAMERA"}).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        onPermissionResult(result);
                    }

                    public void onPermissionResult(Boolean result){
                        if (result) {
                            startCamera(2);
                        }
                    }

                });
            }
        }, "android.permission.CAMERA");
    }

    private void showReportTypeDialog() {
        new AlertDialog.Builder(this)
                .setItems(R.array.hm_physical_report_type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Indexes must follow the order of R.array.hm_physical_report_type. After
                        // any choice the info block and the button are refreshed for the new type.
                        switch (which) {
                            case 0:
                                presenter.changeReportType(PhysicalReportType.EXAMINATION);
                                break;
                            case 1:
                                presenter.changeReportType(PhysicalReportType.GENE);
                                break;
                            case 2:
                                presenter.changeReportType(PhysicalReportType.FITNESS);
                                break;
                        }
                        updateInfoVisibility();
                        updateSubmitState();
                    }
                })
                .create().show();
    }

    private void showMimeTypeDialog() {
        // When attachments are present, the mode choices open only after the user confirms the
        // change.
        if (presenter.hasAttachments()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.hm_physical_report_add_sure_change_mime_type)
                    .setMessage(R.string.hm_physical_report_add_change_mime_type_tips)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showMimeTypeChoices();
                        }
                    })
                    .create().show();
        } else {
            showMimeTypeChoices();
        }
    }

    private void showMimeTypeChoices() {
        new AlertDialog.Builder(this)
                .setItems(R.array.hm_physical_report_mime_type, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is image mode and 1 is PDF mode, following the order of
                        // R.array.hm_physical_report_mime_type.
                        switch (which) {
                            case 0:
                                presenter.selectImageMode();
                                break;
                            case 1:
                                presenter.selectPdfMode();
                                break;
                        }
                        updateSubmitState();
                    }
                })
                .create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscriptions live only while the screen is in front; onPause undoes this.
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onCreateMenu(ActionBar bar) {
        super.onCreateMenu(bar);

        // Toolbar back asks the same quit question as onBackPressed when attachments exist.
        bar.setHomeAsUpAction(new ActionBar.BackAction(this, R.drawable.icon_back) {
            @Override
            public void performAction(View view) {
                if (presenter.hasAttachments()) {
                    showQuitConfirm();
                } else {
                    super.performAction(view);
                }
            }
        });
    }

    @Override
    public void onAddClick() {
        showImageSourceDialog();
    }

    @Override
    public void onImageClick(int position) {
        presenter.previewImage(position);
    }

    @Override
    public void showMimeType(PhysicalReportMimeType type) {
        mimeTypeText.setText(type.toString());
    }

    @Override
    public void showReportType(PhysicalReportType type) {
        typeResultText.setText(type.toString());
    }

    @Override
    public void onImageDelete(String path) {
        presenter.removeImage(path);
        // Rechecks only when no images remain, the one removal that can turn the image gate off.
        if (presenter.imageCount() == 0) {
            updateSubmitState();
        }
    }

    @Override
    public void showImages(List<String> images) {
        // The adapter is refreshed first because updateSubmitState reads its item count.
        imageAdapter.setImages(images);
        updateSubmitState();
    }

    @Override
    public void showImagePreview(List<String> images, int position) {
        // Deletions made in the preview come back through onImageDelete, since this activity is
        // set as the listener.
        ImageDeleteFragment fragment = ImageDeleteFragment.newInstance(images);
        fragment.setSureVisible(true);
        fragment.setListener(this);
        fragment.setCurrentIndex(position);
        fragment.show(getSupportFragmentManager(), "ImageFullScreenFragment");
    }

    @Override
    public void showImageList() {
        // The image and PDF areas are exclusive: each mode hides the other's view.
        pdfLayout.setVisibility(View.GONE);
        imagesRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPdfResult(String path) {
        importPdfText.setVisibility(View.GONE);
        // Non-empty text here is what updateSubmitState treats as a chosen PDF, so clearPdf must
        // empty it again.
        pdfResultText.setText(path);
        pdfResultText.setVisibility(View.VISIBLE);
        updateSubmitState();
    }

    @Override
    public void showPdfPicker() {
        imagesRecycler.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUploadSuccess(String reportId) {
        // With from 99 the caller gets RESULT_OK and a PhysicalReport holding the parsed id and
        // the examination-record title. If the id is empty no result is set, so the caller sees
        // the default cancel, and no success page opens. Any other from returns a plain RESULT_OK.
        if (from == 99) {
            if (!TextUtils.isEmpty(reportId)) {
                PhysicalReport report = new PhysicalReport();
                report.setReportId(Integer.valueOf(reportId));
                report.setReportTitle(getString(R.string.hm_examination_record));
                Intent i = new Intent();
                i.putExtra("data", report);
                setResult(RESULT_OK, i);
            }
        } else {
            setResult(RESULT_OK);
        }

        // finish only schedules closing, so the success page below is still started from this
        // activity.
        finish();

        // 111 is passed on so the success page skips reopening the report list on exit; other
        // values use the start overload without page_from.
        if (toSuccessPage && from != 99) {
            if (from == 111) {
                PhysicalReportAddSuccessActivity.start(this, reportId, presenter.reportTypeName(),
                        111);
            } else {
                PhysicalReportAddSuccessActivity.start(this, reportId, presenter.reportTypeName());
            }

        }

    }

    @Override
    public void clearPdf() {
        // Empty text closes the PDF path of the attachment gate in updateSubmitState again.
        pdfResultText.setText(null);
        pdfResultText.setVisibility(View.GONE);
        importPdfText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showShort(toast);
    }

    @Override
    public void showPdfError() {
        ToastUtils.showShort(R.string.hm_error_physical_report_file);
    }
}
