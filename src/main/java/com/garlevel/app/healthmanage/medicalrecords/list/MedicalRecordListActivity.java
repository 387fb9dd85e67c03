/*
 * Lists the user's medical reports with paging and opens, adds or refreshes them. onCreate sets up
 * the list, registers for bus events, injects the presenter and starts the first load. The
 * presenter answers through showRecords, prependRecords, showEmptyState and the load-more
 * callbacks. A tapped row opens the detail screen by server id or by the local report. Results
 * from the add screen trigger a reload of new records, results from the detail screen replace the
 * matching row, and upload-success events give local rows their server ids.
 */
package com.garlevel.app.healthmanage.medicalrecords.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.bean.LocalMedicalRecordResponseBean;
import com.garlevel.app.healthmanage.bean.MedicalRecord;
import com.garlevel.app.healthmanage.bean.ReportResponseBean;
import com.garlevel.app.healthmanage.medicalrecords.addedit.MedicalRecordsAddEditActivity;
import com.garlevel.app.healthmanage.medicalrecords.detail.MedicalRecordDetailActivity;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

public class MedicalRecordListActivity extends BaseActivity implements MedicalRecordListContract.MedicalRecordListView,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The two request codes keep add-screen results apart from detail-screen results in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_ADD = 1;
    private static final int REQUEST_CODE_DETAIL = 2;

    @Inject
    MedicalRecordListPresenter presenter;

    @BindView(com.garlevel.app.healthmanage.R.id.rv_medical_records)
    RecyclerView mRvMedicalRecords;
    @BindView(com.garlevel.app.healthmanage.R.id.view_medical_record_empty)
    View mEmptyView;
    @BindView(R.id.btn_jump)
    Button mBtnJump;

    private MedicalRecordListAdapter mAdapter;
    /**
     * The header add button; hidden while the list is empty and shown once records arrive.
     */
    private ImageView mAddAction;
    private void setupRecyclerView(){
        // The list's size does not depend on its contents, so adapter changes skip re-measuring
        // the view.
        mRvMedicalRecords.setHasFixedSize(true);
        mRvMedicalRecords.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new MedicalRecordListAdapter(com.garlevel.app.healthmanage.R.layout.hm_item_medical_record);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportResponseBean record = (ReportResponseBean) adapter.getItem(position);
                // Records not yet uploaded have no server id and are opened from local data.
                if(record.getId() == 0){
                    MedicalRecordDetailActivity.startWithRecordBean(MedicalRecordListActivity.this, REQUEST_CODE_DETAIL, record);
                }else {
                    MedicalRecordDetailActivity.startWithRecordId(MedicalRecordListActivity.this, REQUEST_CODE_DETAIL, record.getId());
                }

            }
        });
        // Scrolling near the end calls onLoadMoreRequested, and the presenter replies with
        // onLoadMoreComplete or onLoadMoreEnd.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, mRvMedicalRecords);
        mRvMedicalRecords.setAdapter(mAdapter);
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, MedicalRecordListActivity.class));
    }

    private void openRecordEditor(){
        MedicalRecordsAddEditActivity.start(this, REQUEST_CODE_ADD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_CODE_ADD){
                // Reloads only when the editor reports that a new record was saved.
                if(data != null && data.getBooleanExtra("intent_has_new_record", false)){
                    presenter.loadNewRecords();
                }
            }else if(requestCode == REQUEST_CODE_DETAIL){
                if(data != null) {
                    MedicalRecord actionRecord = (MedicalRecord) data.getSerializableExtra("intent_medical_record");
                    ReportResponseBean actionReport = actionRecord.getReportResponseBean();
                    // Matching uses ReportResponseBean.equals through contains and indexOf; on a
                    // match the stored entry is replaced and the whole list is redrawn.
                    if (mAdapter.getData().contains(actionReport)) {
                        int actionReportIndex = mAdapter.getData().indexOf(actionReport);
                        mAdapter.getData().set(actionReportIndex, actionReport);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @OnClick({R.id.btn_jump})
    public void onClick(View v) {
        // btn_jump is the only bound click target; it opens the editor just like the header add
        // button.
        if(v.getId() == com.garlevel.app.healthmanage.R.id.btn_jump){
            openRecordEditor();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupRecyclerView();
        EventBusManager.register(this);
        MedicalRecordListComponent.builder()
                                .medicalRecordListModule(new MedicalRecordListModule(this))
                                .build()
                                .inject(this);
        presenter.loadRecords();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setDisplayShowHorizontalLineEnabled(true);

        mAddAction = (ImageView) actionBar.addAction(new ActionBar.AbstractAction(com.garlevel.app.healthmanage.R.drawable.hm_icon_actionbar_add) {

            @Override
            public void performAction(View v) {
                openRecordEditor();
            }
        });
        // Hidden until showRecords or prependRecords makes it visible.
        mAddAction.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void showRecords(List<ReportResponseBean> records) {
        if(mEmptyView.getVisibility() == View.VISIBLE){
            mEmptyView.setVisibility(View.GONE);
        }
        if(mAddAction.getVisibility() == View.GONE){
            mAddAction.setVisibility(View.VISIBLE);
        }

        // Assumes the presenter passes at least one report. Only the first incoming report is
        // checked against the current list; if it is already listed it is removed from the
        // caller's list before appending, and later duplicates are not filtered.
        ReportResponseBean defaultReport = records.get(0);
        if(mAdapter.getData().contains(defaultReport)){
            records.remove(defaultReport);
        }
        mAdapter.addData(records);
    }

    @Override
    public void prependRecords(List<ReportResponseBean> records) {
        if(mEmptyView.getVisibility() == View.VISIBLE){
            mEmptyView.setVisibility(View.GONE);
        }
        if(mAddAction.getVisibility() == View.GONE){
            mAddAction.setVisibility(View.VISIBLE);
        }
        // New records go to the top, and the list scrolls there so they are visible.
        mAdapter.addData(0, records);
        mRvMedicalRecords.scrollToPosition(0);
    }

    @Override
    public void showEmptyState() {
        mAddAction.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void reloadData() {
        presenter.loadRecords();
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether it may still update this view.
        return !isFinishing();
    }

    @Override
    public void onNetworkError() {
        showNoNetwork();
    }

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.hm_activity_medical_record_list;
    }

    @Override
    public ViewContainer getContainerLayout() {
        return (ViewContainer) findViewById(com.garlevel.app.healthmanage.R.id.view_container);
    }

    // Assigns server ids to listed records that finished uploading in the background.
    public void onEventMainThread(LocalMedicalRecordResponseBean localMedicalRecordResponseBean) {
        List<MedicalRecord> syncedRecords = localMedicalRecordResponseBean.mSuccessList;
        List<ReportResponseBean> records = mAdapter.getData();
        int recordSize = records.size();
        // For each synced record, the first list entry with an equal callback parameter receives
        // its server id. Entries are changed in place, so a row later tapped opens by id, and the
        // list redraws once at the end.
        if(syncedRecords.size() > 0 && recordSize > 0){
            for (MedicalRecord syncRecord:syncedRecords) {
                for (int i = 0; i < recordSize; i++) {
                    ReportResponseBean record = records.get(i);
                    if(syncRecord.getCallbackParam().equals(record.getCallbackParam())){
                        record.setId(syncRecord.getId());
                        records.set(i, record);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the user scrolls to the end with load-more enabled.
        presenter.loadMoreRecords(true);
    }

    @Override
    public void onLoadMoreComplete() {
        // Ends the current load-more so the adapter can request the next page.
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        // Tells the adapter there are no more pages, so no further load-more requests follow.
        mAdapter.loadMoreEnd();
    }

}
