/*
 * Screen for adding or editing a medical record: hospital, department, treatment date and a grid
 * of images. It opens with a record id passed through startEdit, or 0 when opened through start,
 * and builds the presenter through the records component using that id; the presenter then drives
 * the screen through the RecordsView callbacks. Images from the photo picker or the camera come
 * back in onActivityResult and go to the presenter, which pushes paths back through showImages.
 * The full-screen viewer sends deletions to the presenter as well. Save checks the form, hands a
 * new MedicalRecord to the presenter, and the saved or updated callback returns a result and
 * finishes.
 */
package com.garlevel.app.healthmanage.medicalrecords.addedit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MedicalRecord;
import com.garlevel.app.healthmanage.medicalrecords.data.di.RecordsComponent;
import com.garlevel.app.healthmanage.util.FileNames;
import com.garlevel.app.healthmanage.util.FilePaths;
import com.garlevel.app.photopicker.PhotoPicker;
import com.garlevel.app.photopicker.internal.entity.Image;
import com.markupartist.android.widget.ActionBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * {@link MedicalRecordsAddEditActivity} <p>
 * 类说明 病例信息新增编辑页 <p>
 */
public class MedicalRecordsAddEditActivity extends BaseActivity implements
                                                                RecordsContract.RecordsView,
                                                                PhotoGridAdapter.Callback,
                                                                ImageFullScreenFragment.OnImageDeleteListener {

    /**
     * Matches the literal 1 passed to forResult in showImageSourceDialog, which onActivityResult
     * checks against.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    @BindView(R.id.rv_images)
    RecyclerView mRvImages;
    @BindView(R.id.et_hospital)
    EditText     mEtHospital;
    @BindView(R.id.et_department)
    EditText     mEtDepartment;
    @BindView(R.id.tv_date_select)
    TextView     mTvDateSelect;

    @Inject
    RecordsPresenter presenter;
    private PhotoGridAdapter photoAdapter;
    private TextView         saveMenuItem;
    /**
     * Where the camera app writes its photo. It is written to the saved state and read back in
     * onCreate, so the path survives if the activity is recreated while the camera is open.
     */
    private File             cameraFile;

    /**
     * fromContext must be an Activity; any other Context fails the cast.
     */
    public static void start(Context fromContext, int requestCode) {
        Intent intent = new Intent(fromContext, MedicalRecordsAddEditActivity.class);
        ((Activity) fromContext).startActivityForResult(intent, requestCode);
    }

    public static void startEdit(Context fromContext, int requestCode, long medicalRecordsId) {
        Intent intent = new Intent(fromContext, MedicalRecordsAddEditActivity.class);
        // Read back in onCreate, which defaults to 0 when the extra is absent.
        intent.putExtra("intent_medical_record_id", medicalRecordsId);
        ((Activity) fromContext).startActivityForResult(intent, requestCode);
    }

    /**
     * cameraFile is assigned before the intent starts, so it already points at the new file if no
     * camera app is found; in that case the exception is only printed.
     */
    private void openCamera(int requestCode) {
        try {
            cameraFile = new File(FilePaths.getImageDir(), FileNames.createName() + ".jpg");
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(i, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a granted result continues to the presenter; a denial or an error is ignored.
     * RxPermissions emits a Boolean, hence the cast in onNext.
     */
    @Override
    public void requestCameraPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        //noinspection unchecked
        rxPermission.request(Manifest.permission.CAMERA)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object e) {
                            onPermissionResult((Boolean) e);
                        }

                        public void onPermissionResult(Boolean granted) {
                            if (granted) {
                                onCameraPermitted();
                            }
                        }
                    });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_medical_records_add;
    }

    private void initViews() {
        // Four-column vertical grid.
        mRvImages.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL,
                                                         false));
        photoAdapter = new PhotoGridAdapter(this, this);
        mRvImages.setAdapter(photoAdapter);
        RecyclerViewDivider.with(this)
                           .color(getResources().getColor(R.color.white))
                           .size(getResources()
                                       .getDimensionPixelSize(R.dimen.hm_rv_images_divider_spacing))
                           .build()
                           .addTo(mRvImages);
        // One watcher serves all three fields and re-checks the whole form on every change.
        FormTextWatcher textWatcher = new FormTextWatcher();
        mEtHospital.addTextChangedListener(textWatcher);
        mEtDepartment.addTextChangedListener(textWatcher);
        mTvDateSelect.addTextChangedListener(textWatcher);
    }

    private void onCameraPermitted() {
        presenter.openCamera();
    }

    @OnClick({R.id.tv_date_select, R.id.iv_date_select})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_date_select || id == R.id.iv_date_select) {
            showDatePicker();
        }
    }

    /**
     * Starts the picker at the date already shown, unless the field is empty or still shows the
     * hint; otherwise it starts at today.
     */
    private void showDatePicker() {
        Calendar now = Calendar.getInstance();
        String todayStr = mTvDateSelect.getText().toString().trim();
        if (!TextUtils.isEmpty(todayStr) &&
            !todayStr.equals(getString(R.string.hm_treatment_hint))) {
            // Parses with the pattern given to SimpleDateFormat, built from yyyy, MM and dd with
            // literal separators between them.
            now.setTimeInMillis(TimeUtils.string2Millis(todayStr,
                                                        new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5")));
        }
        int year = now.get(Calendar.YEAR);
        int monthOfYear = now.get(Calendar.MONTH);
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);
        // Theme 0 uses the default dialog theme.
        DatePickerDialog dialog = new DatePickerDialog(this, 0, new DatePickerDialog
                .OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar months are zero-based, so the third month arrives as 2 and is formatted
                // as 3.
                String dateStr = getString(R.string.hm_format_date, year, monthOfYear + 1,
                                           dayOfMonth);
                mTvDateSelect.setText(dateStr);
            }
        }, year, monthOfYear, dayOfMonth);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // The picker returns Image objects; an empty or null selection is not passed on.
                ArrayList<Image> mSelected = (ArrayList<Image>) PhotoPicker.obtainResult(data);
                if (!ListUtils.isEmpty(mSelected)) {
                    presenter.addImages(mSelected);
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {
                Image image = new Image();
                // cameraFile was set by openCamera before the capture started, or restored in onCreate.
                image.setPath(cameraFile.getAbsolutePath());
                presenter.addImage(image);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera target saved in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getString("state_camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("state_camera_file"));
        }
        initViews();
        long medicalRecordId = getIntent().getLongExtra("intent_medical_record_id", 0L);
        // Injection has to finish before presenter.start, which may call back into showRecord or
        // showImages.
        RecordsComponentBuilder.builder()
                               .recordsPresenterModule(new RecordsPresenterModule(medicalRecordId, this))
                               .recordsRepositoryComponent(RecordsComponent.getInstance().getComponent())
                               .build()
                               .inject(this);
        presenter.start();
    }

    /**
     * Item 0 opens the album picker and item 1 the camera. The picker limit is 9 minus the current
     * count. With both lists non-empty, the limit uses the larger size and nothing is preselected;
     * with only selectedImages, the limit stays 9 and those images are preselected; with only
     * paths, the limit is 9 minus paths.size(). Example: 3 paths and 2 selected images give a
     * limit of 6.
     */
    @Override
    public void showImageSourceDialog(final ArrayList<Image> selectedImages, final List<String> paths) {
        new AlertDialog.Builder(this)
                .setItems(R.array.get_image, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {     // 相册选取
                            int limitNum = 9;
                            ArrayList<Image> selected = null;
                            if (!ListUtils.isEmpty(selectedImages) && !ListUtils.isEmpty(paths)) {
                                int selectCount = Math.max(paths.size(), selectedImages.size());
                                limitNum = 9 - selectCount;
                            } else if (!ListUtils.isEmpty(selectedImages)) {
                                selected = selectedImages;
                            } else if (!ListUtils.isEmpty(paths)) {
                                limitNum = 9 - paths.size();
                            }
                            PhotoPicker.from(MedicalRecordsAddEditActivity.this)
                                             .choose()
                                             .maxSelectable(limitNum)
                                             .selected(selected)
                                             .forResult(1);
                        } else if (which == 1) {      // 拍照
                            openCamera(REQUEST_CODE_CAMERA);
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showImages(List<String> paths) {
        photoAdapter.setImages(paths);
    }

    /**
     * The viewer is given the presenter's list, the delete button and this activity as the delete
     * listener; deletions return through onImageDeleted.
     */
    @Override
    public void showFullScreenImages(List<String> paths, int position) {
        ImageFullScreenFragment f = ImageFullScreenFragment.newInstance(paths);
        f.setOnDeleteListener(MedicalRecordsAddEditActivity.this);
        f.setShowDeleteButton(true);
        f.setPosition(position);
        f.show(getSupportFragmentManager(), "ImageFullScreenFragment");
    }

    @Override
    public void removeImage(int position) {
        presenter.removeImage(position);
    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onImageDeleted(String imagePath) {
        presenter.deleteImage(imagePath);
    }

    /**
     * Checks run in order: hospital, department, date, then images. The first failure shows a
     * toast and stops the save.
     */
    private void saveRecord() {
        String hospital = mEtHospital.getText().toString().trim();
        String department = mEtDepartment.getText().toString().trim();
        String treatmentTime = mTvDateSelect.getText().toString().trim();

        if (TextUtils.isEmpty(hospital)) {
            ToastUtils.showShort(R.string.hm_error_hospital_empty);
            return;
        } else if (TextUtils.isEmpty(department)) {
            ToastUtils.showShort(R.string.hm_error_department_empty);
            return;
        } else if (TextUtils.isEmpty(treatmentTime)) {
            ToastUtils.showShort(R.string.hm_error_treatment_time_empty);
            return;
        } else {
            if (!presenter.hasImages()) {
                ToastUtils.showShort(R.string.hm_error_images_empty);
                return;
            }
            MedicalRecord record = new MedicalRecord();
            record.setStationName(hospital);
            record.setDepartment(department);
            record.setTreatmentTime(treatmentTime);
            presenter.saveRecord(record);
        }
    }

    /**
     * A new record returns only a flag, while an update returns the record itself to the caller.
     */
    @Override
    public void onRecordSaved(MedicalRecord newRecord) {
        Intent intent = new Intent();
        intent.putExtra("intent_has_new_record", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRecordUpdated(MedicalRecord updatedRecord) {
        Intent intent = new Intent();
        intent.putExtra("intent_medical_record", updatedRecord);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showRecord(MedicalRecord medicalRecord) {
        mEtHospital.setText(medicalRecord.getStationName());
        mEtDepartment.setText(medicalRecord.getDepartment());
        mTvDateSelect.setText(medicalRecord.getTreatmentTime());
        photoAdapter.setImages(medicalRecord.getImgList());
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Save starts disabled; FormTextWatcher enables it once the form is filled in.
     */
    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);
        saveMenuItem = actionBar.addTextAction(new SaveAction(0));
        saveMenuItem.setEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("state_camera_file", cameraFile.getAbsolutePath());
        }
    }

    /**
     * Pause and resume are forwarded so the presenter can follow the activity's lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Text-only action; the drawable id 0 sets no icon and the label comes from getText.
     */
    public class SaveAction extends ActionBar.AbstractAction {
        public SaveAction(int drawable) {
            super(drawable);
        }

        @Override
        public String getText() {
            return getString(R.string.save);
        }

        @Override
        public void performAction(View view) {
            saveRecord();
        }
    }

    private class FormTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Reads all three fields no matter which one changed. Save stays disabled while hospital
         * or department is blank or the date still shows the hint text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String hospital = mEtHospital.getText().toString().trim();
            String department = mEtDepartment.getText().toString().trim();
            String treatmentTime = mTvDateSelect.getText().toString().trim();

            if (TextUtils.isEmpty(hospital) || TextUtils.isEmpty(department) ||
                getResources()
                        .getString(R.string.hm_treatment_hint)
                        .equals(treatmentTime)) {
                saveMenuItem.setEnabled(false);
            } else {
                saveMenuItem.setEnabled(true);
            }

        }
    }
}
