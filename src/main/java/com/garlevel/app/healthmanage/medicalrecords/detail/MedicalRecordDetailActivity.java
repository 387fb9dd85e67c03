/*
 * Shows one medical record, either fetched by server id through the injected presenter or
 * assembled from a locally saved report whose images sit in a folder on disk. onCreate reads one
 * of two intent extras and finishes at once if neither is present; otherwise it sets up the image
 * grid, registers for bus events, injects the presenter and loads. The presenter answers through
 * showMedicalRecord, reloadData and onNetworkError, while the local path calls showMedicalRecord
 * directly. The edit action starts disabled and is enabled once a server id exists, either from
 * the intent or from an upload-success event matched on callback parameter. A successful edit
 * result is passed back to the caller and the screen closes.
 */
package com.garlevel.app.healthmanage.medicalrecords.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fondesa.recyclerviewdivider.RecyclerViewDivider;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.LocalMedicalRecordResponseBean;
import com.garlevel.app.healthmanage.bean.MedicalRecord;
import com.garlevel.app.healthmanage.bean.ReportResponseBean;
import com.garlevel.app.healthmanage.medicalrecords.data.di.RecordsComponent;
import com.garlevel.app.healthmanage.medicalrecords.addedit.ImageFullScreenFragment;
import com.garlevel.app.healthmanage.medicalrecords.addedit.MedicalRecordsAddEditActivity;
import com.markupartist.android.widget.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MedicalRecordDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        MedicalRecordDetailContract.MedicalRecordDetailView{

    /**
     * Request code for the edit screen; onActivityResult reacts only to results carrying this
     * code.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    /**
     * Filled by the component in onCreate, so any use before inject() would find it null.
     */
    @Inject
    public MedicalRecordDetailPresenter presenter;

    /**
     * Banner shown only on the local-report path and hidden when a matching upload-success event
     * arrives.
     */
    @BindView(R.id.tv_upload_in_background)
    TextView mTvUploadInBackground;
    @BindView(com.garlevel.app.R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(com.garlevel.app.R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.rv_images)
    RecyclerView mRvImages;
    private MedicalRecordImageAdapter mImageAdapter;
    /**
     * -1 means no server id yet; set from the intent extra or later from an upload event, and
     * passed to the editor.
     */
    private long mRecordId;
    /**
     * Created in onCreateMenu and may still be null when loadRecord first runs, which is why
     * loadRecord checks it.
     */
    private TextView mEditAction;
    /**
     * Locally saved report from the intent; null when the screen was opened by id.
     */
    private ReportResponseBean mRecordBean;

    // Builds a displayable record from a locally stored report and the images in its folder.
    private MedicalRecord buildMedicalRecord(ReportResponseBean record){
        // Stays null when there is no report or its folder cannot be listed; showMedicalRecord
        // ignores a null record.
        MedicalRecord medicalRecord = null;
        if(record != null) {
            File folder = new File(record.getImageFolder());

            if (folder != null || folder.exists()) {
                // listFiles returns null when the path is not a readable directory, in which case
                // no record is built.
                File[] files = folder.listFiles();
                if (files != null) {
                    List<String> images = new ArrayList<>();
                    // Every entry in the folder becomes an image path, in listFiles order, which
                    // is not guaranteed to be sorted.
                    for (int i = 0; i < files.length; i++) {
                        images.add(files[i].getAbsolutePath());
                    }

                    medicalRecord = new MedicalRecord();
                    medicalRecord.setStationName(record.getStationName());
                    medicalRecord.setDepartment(record.getDepartment());
                    medicalRecord.setTreatmentTime(record.getTreatmentTime());
                    medicalRecord.setImgList(images);
                }
            }
        }
        return medicalRecord;
    }

    /**
     * The context is cast to Activity without a check, so callers must pass an Activity; the id is
     * read back with -1 as the default.
     */
    public static void startWithRecordId(Context context, int requestCode, long recordId){
        Intent starter = new Intent(context, MedicalRecordDetailActivity.class);
        starter.putExtra("intent_medical_record_id", recordId);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    /**
     * The report travels as a Serializable extra and is read back with getSerializableExtra in
     * onCreate.
     */
    public static void startWithRecordBean(Context context, int requestCode, ReportResponseBean record){
        Intent starter = new Intent(context, MedicalRecordDetailActivity.class);
        starter.putExtra("intent_medical_record_bean", record);
        ((Activity) context).startActivityForResult(starter, requestCode);
    }

    private void setupImageList(){
        // Four columns, scrolling vertically.
        mRvImages.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mImageAdapter = new MedicalRecordImageAdapter(this, R.layout.hm_item_medical_record_image);
        // Any thumbnail tap goes to onItemClick, which opens the full-screen viewer.
        mImageAdapter.setOnItemClickListener(this);
        mRvImages.setAdapter(mImageAdapter);
        RecyclerViewDivider.with(this)
                            .color(getResources().getColor(R.color.white))
                            .size(getResources().getDimensionPixelSize(R.dimen.hm_rv_images_divider_spacing))
                            .build()
                            .addTo(mRvImages);
    }

    private void loadRecord(){
        // A server id takes precedence over a local report. With an id, the presenter loads
        // asynchronously and editing is allowed at once; with only a report, the upload banner is
        // shown and the record is built synchronously from disk.
        if(mRecordId != -1){
            presenter.loadMedicalRecord(mRecordId);
            if(mEditAction != null){
                mEditAction.setEnabled(true);
            }
        }else if(mRecordBean != null){
            mTvUploadInBackground.setVisibility(View.VISIBLE);
            showMedicalRecord(buildMedicalRecord(mRecordBean));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit counts; its result data is forwarded unchanged, and the list
        // screen reads the updated record from it.
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT){
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecordId = getIntent().getLongExtra("intent_medical_record_id", -1);
        mRecordBean = (ReportResponseBean) getIntent().getSerializableExtra("intent_medical_record_bean");
        // With neither extra, nothing is set up or injected and the activity closes.
        if(mRecordId == -1 && mRecordBean == null) {
            finish();
        }else {
            setupImageList();
            // Needed for onEventMainThread; undone in onDestroy.
            EventBusManager.register(this);
            MedicalRecordDetailComponent.builder()
                    .medicalRecordDetailModule(new MedicalRecordDetailModule(this))
                    .recordsComponent(RecordsComponent.getInstance().getComponent())
                    .build()
                    .inject(this);
            // Must run after inject(), because the id path calls the presenter.
            loadRecord();
        }
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);

        // The action opens the editor with the current mRecordId, and the editor's result comes
        // back under REQUEST_CODE_EDIT.
        mEditAction = actionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return getString(R.string.edit);
            }

            @Override
            public void performAction(View view) {
                MedicalRecordsAddEditActivity.startEdit(MedicalRecordDetailActivity.this, REQUEST_CODE_EDIT, mRecordId);
            }
        });
        // Kept disabled until a server id is known; loadRecord or the upload event enables it.
        mEditAction.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    // Enables editing once the locally saved record has been uploaded in the background.
    public void onEventMainThread(LocalMedicalRecordResponseBean localMedicalRecordResponseBean) {
        // Only matters when the screen shows a local report. The first success-list entry whose
        // callback parameter equals the report's supplies the id: for example, a match with id 42
        // sets mRecordId to 42, hides the banner and enables editing.
        if (mRecordBean != null) {
            List<MedicalRecord> medicalRecords = localMedicalRecordResponseBean.mSuccessList;
            if (!ListUtils.isEmpty(medicalRecords)) {
                for (MedicalRecord record : medicalRecords) {
                    if (mRecordBean.getCallbackParam().equals(record.getCallbackParam())) {
                        mTvUploadInBackground.setVisibility(View.GONE);
                        mRecordId = record.getId();
                        mEditAction.setEnabled(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_medical_record_detail;
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(R.id.view_container);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The viewer gets the whole adapter list so it can page through every image, starting at
        // the tapped position.
        ImageFullScreenFragment imageFullScreenFragment = ImageFullScreenFragment.newInstance(adapter.getData());
        imageFullScreenFragment.setPosition(position);
        imageFullScreenFragment.show(getSupportFragmentManager(), "ImageFullScreenFragment");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter subscription lasts only while the activity is in the foreground, paired
        // with subscribe in onResume.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void reloadData() {
        // Reloading repeats loadRecord's choice between the server id and the local report.
        loadRecord();
    }

    @Override
    public void showEmptyRecord() {
    }

    @Override
    public void onNetworkError() {
        showNoNetwork();
    }

    @Override
    public void showMedicalRecord(MedicalRecord record) {
        if(record != null){
            mTvHospital.setText(record.getStationName());
            mTvDepartment.setText(record.getDepartment());
            mTvDate.setText(record.getTreatmentTime());
            // addData appends to the adapter's existing list rather than replacing it.
            mImageAdapter.addData(record.getImgList());
        }
    }

}
