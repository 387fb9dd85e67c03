/*
 * Lists the user's services and routes taps on them to reservation, examination, gene or risk
 * assessment screens. Setup injects the presenter and wires the RecyclerView and adapter. It then
 * either shows a list passed in the intent or asks the presenter to fetch one. The presenter calls
 * back through the view methods here to switch between success, empty and error layouts or to open
 * reservation screens, and onDestroy clears its pending requests.
 */
package com.garlevel.app.healthmanage.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.MyService;
import com.garlevel.app.healthmanage.bean.ReservationPackage;
import com.garlevel.app.healthmanage.examination.reservation.store.ReservationStoreActivity;
import com.garlevel.app.healthmanage.service.detail.examination.ExaminationDetailActivity;
import com.garlevel.app.healthmanage.service.detail.gene.GeneDetailActivity;
import com.garlevel.app.healthmanage.service.detail.risk.RiskAssessmentDetailActivity;
import com.garlevel.app.healthmanage.service.reservation.ReservationPackageActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyServiceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, MyServiceContract.MyServiceContractView {

    private RecyclerView recyclerView;
    private MyServiceAdapter adapter;

    @Inject
    MyServicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }

    /**
     * Injection has to run first, because presenter stays null until then and both branches below
     * may use it. recyclerView is assigned only in findViews, so that hook must already have run.
     */
    private void setupContent() {
        //dagger
        DaggerMyServiceComponent.builder()
                .myServiceModule(new MyServiceModule(this))
                .build()
                .inject(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyServiceAdapter(R.layout.hm_item_my_service);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // A list under the data extra skips the network. A non-null empty list goes to
        // showServices and the success layout, not to the empty layout that loadMyServices would
        // choose.
        ArrayList<MyService> data = getIntent().getParcelableArrayListExtra("data");
        if (data == null) {
            presenter.reload();
        } else {
            showServices(data);
        }
    }

    @Override
    public void showEmptyState() {
        showEmptyLayout();
    }

    @Override
    public void openReservationPackage(int userModuleId) {
        ReservationPackageActivity.start(this, userModuleId);
    }

    @Override
    public void openReservationStore(int packageId, int userModuleId) {
        ReservationStoreActivity.start(this, packageId, userModuleId);
    }

    @Override
    public void openReservationPackages(int userModuleId, ArrayList<ReservationPackage> reservationPackages) {
        ReservationPackageActivity.startWithData(this, userModuleId, reservationPackages);
    }

    @Override
    public void showError(String message) {
        showErrorLayout(message);
    }

    @Override
    public void showServices(List<MyService> services) {
        showSuccessLayout();
        adapter.setNewData(services);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return new StatusLayoutManager.Builder(recyclerView)
                //空布局
                .setEmptyImage(R.drawable.icon_empty_service)
                .setEmptyText(R.string.hm_my_service_empty);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.reload();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyService myService = (MyService) adapter.getItem(position);
        // Type 10, labelled as a medical examination in the adapter, is routed by status. Status 0
        // fetches reservation packages, 1 opens the examination detail, and any other status only
        // shows a toast of the service label plus the status name. Type 11 opens gene detail, type
        // 4 opens risk assessment detail, and other types do nothing.
        if (myService.getItemType() == 10) {
            if (myService.getStatus() == 0) {
                //预约状态
                presenter.loadReservationPackages(myService.getUserModuleId());
            } else if (myService.getStatus() == 1) {
                //体检
                ExaminationDetailActivity.start(this, myService.getUserModuleId());
            } else {
                ToastUtils.showShort(getString(R.string.hm_service) + myService.getStatusName());
            }
        } else if (myService.getItemType() == 11) {
            //打开基因详情
            GeneDetailActivity.start(this, myService.getUserModuleId());
        } else if (myService.getItemType() == 4) {
            RiskAssessmentDetailActivity.start(this, myService.getUserModuleId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this list when a screen started with request code 68 returns RESULT_OK; any other
        // result is ignored.
        if (resultCode == RESULT_OK && requestCode == 68) {
            finish();
        }
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // subscribe is empty in MyServicePresenter, so starting the screen triggers no load.
        // Loading happens in setupContent and reloadData.
        presenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending requests so that their callbacks no longer reach this destroyed activity.
        presenter.unsubscribe();
    }
}
