/*
 * Screen that lists reservation records in pages. onCreate wires the list, the item and child
 * click handlers and load-more, then creates the presenter. onResume refreshes from page 1 each
 * time the screen comes back. onDestroy clears any pending requests. A row tap opens the record's
 * detail URL and its button opens the reserve URL, both in a web page. The two empty-layout
 * buttons route to the examination list and the service list. Presenter results return through the
 * view methods, which switch between the success, empty and error layouts and the adapter's
 * load-more states.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ReservationRecord;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.ArrayList;

public class ReservationListActivity extends BaseActivity implements ReservationContract.ReservationView {

    private RecyclerView recyclerView;
    private ReservationContract.ReservationPresenter presenter;
    private ReservationListAdapter adapter;

    /**
     * Reads the empty layout from mStatusLayoutManager, so that manager must already exist when
     * onCreate reaches this call.
     */
    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReservationListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onDetailClick);
        // Child clicks fire only for views registered with addOnClickListener. The list adapter
        // registers only btn_reservation, so this handles the reserve button.
        adapter.setOnItemChildClickListener(this::onReserveClick);
        // Keeps footers shown but hides headers while the list has no data.
        adapter.setHeaderFooterEmpty(false, true);
        // Scrolling to the end calls onLoadMore, which asks the presenter for the next page.
        adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
        mStatusLayoutManager.getEmptyLayout().findViewById(R.id.tv_status_empty_button).setOnClickListener(this::onEmptyButtonClick);
        mStatusLayoutManager.getEmptyLayout().findViewById(R.id.tv_service).setOnClickListener(this::onServiceClick);
    }

    private void initPresenter() {
        // Created after initViews. This is fine because the first request comes from onResume.
        presenter = new ReservationPresenterImpl(this);
    }

    private void onDetailClick(BaseQuickAdapter adapter, View view, int position) {
        ReservationRecord record = (ReservationRecord) adapter.getItem(position);
        WebBridgeActivity.startWithUrl(this, record.getReserveDetailUrl());
    }

    private void onReserveClick(BaseQuickAdapter adapter, View view, int position) {
        ReservationRecord record = (ReservationRecord) adapter.getItem(position);
        WebBridgeActivity.startWithUrl(this, record.getReserveUrl());
    }

    private void onLoadMore() {
        presenter.loadData(true);
    }

    private void onLoadDone() {

    }

    private void onEmptyButtonClick(View v) {
        ActivityShowManager.startRouterPathLogin(this, "/healthManage/examinationList");
    }

    private void onServiceClick(View v) {
        openMyServices();
    }

    private void openMyServices() {
        ActivityShowManager.startRouterPathLogin(this, "/healthManage/myServiceList");
    }

    @Override
    public void showEmpty() {
        // Shows the empty layout, where the two routing buttons are.
        showEmptyLayout();
        onLoadDone();
    }

    @Override
    public void showRecords(ArrayList<ReservationRecord> records, boolean loadMore) {
        // Later pages are appended. A first page switches to the success layout and replaces any
        // old rows.
        if (loadMore) {
            adapter.addData(records);
        } else {
            showSuccessLayout();
            adapter.setNewData(records);
        }
    }

    @Override
    public void showError() {
        // Shows the network error layout with an empty message. Its retry goes through reloadData.
        showErrorLayout("");
    }

    @Override
    public void onLoadMoreComplete() {
        // The next three methods turn presenter outcomes into the adapter's load-more states: more
        // can follow, retry needed, or nothing more.
        adapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreEnd() {
        adapter.loadMoreEnd();
        onLoadDone();
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        // The status layouts wrap recyclerView, so findViews must have set it before this runs.
        return new StatusLayoutManager.Builder(recyclerView)
                .setEmptyLayout(R.layout.hm_layout_empty_reservation_list);
    }

    @Override
    protected void findViews() {
        super.findViews();
        // Assigned here, before the status layout is built around it.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setStatusBarColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Router injection runs before the views and presenter are set up.
        ARouter.getInstance().inject(this);
        initViews();
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageIndex is reset on every resume, so returning to the screen reloads from the first
        // page.
        presenter.refresh();
    }
    @Override
    protected void onStart() {
        super.onStart();
        presenter.subscribe();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending requests so that late results do not reach a destroyed screen.
        presenter.unsubscribe();
    }

    @Override
    protected void initStatusLayoutManager() {
        StatusLayoutManager.Builder config = createStatusLayoutConfig();
        // The error layout and retry are attached only when a config exists. A retry tap calls
        // reloadData, which refreshes from page 1.
        if (config != null ) {
            mStatusLayoutManager = config.setErrorLayout(R.layout.layout_network_error)
                    .setOnRetryListener(new OnRetryListener() {
                        @Override
                        public void onRetry(View retryView) {
                            reloadData();
                        }
                    })
                    .setTextColor(getResources().getColor(com.melritix.app.base.R.color.hm_text_black))
                    .build();
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        presenter.refresh();
    }
}
