/*
 * Shows the wallet income and expense list in a RecyclerView and drives paging through
 * BalanceRecordPresenterImpl. onCreate injects the presenter, sets up the adapter and asks for the
 * first page. Scrolling to the end triggers loadRecords(true), and the presenter calls back with
 * records, empty, error or end-of-list states. onPause cancels the pending request, and onResume
 * lets the presenter restart it.
 */
package com.garlevel.app.welfare.balancerecord;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.garlevel.app.welfare.R;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

public class BalanceRecordActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener,
        BalanceRecordContract.BalanceRecordView {
    @Inject
    BalanceRecordPresenterImpl presenter;

    private RecyclerView recyclerView;

    private BalanceRecordAdapter adapter;

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BalanceRecordAdapter(R.layout.welfare_item_balance_record);
        // Registering against recyclerView makes the adapter call onLoadMoreRequested when the
        // user reaches the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void showError(String message) {
        showErrorLayout(message);
    }

    @Override
    public void showRecords(List<MyFortuneRecord> myFortuneRecordList) {
        showSuccessLayout();
        // addData appends, so each page extends the list rather than replacing it.
        adapter.addData(myFortuneRecordList);
    }

    @Override
    public void showLoadMoreResult(boolean hasMore) {
        // hasMore is true only when the last page came back full, which keeps load-more enabled;
        // otherwise loadMoreEnd stops further load-more requests.
        if(hasMore) {
            adapter.loadMoreComplete();
        }else{
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showEmpty() {
        this.showEmptyLayout();
    }

    @Override
    protected StatusLayoutManager.Builder createStatusLayoutConfig(){
        return new StatusLayoutManager.Builder(recyclerView)
                .setEmptyImage(R.drawable.icon_empty_balance)
                .setEmptyText(R.string.welfare_balance_record_empty);
    }

    @Override
    protected void findViews(){
        super.findViews();
        recyclerView = findViewById(R.id.rv_balance_record);
    }

    @Override
    public int getLayoutId() {
        return R.layout.welfare_activity_balance_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before loadRecords, which uses the presenter field. The module
        // passes this activity in as the view that the presenter reports to.
        DaggerBalanceRecordComponent.builder()
                .setBalanceRecordModule(new BalanceRecordModule(this))
                .build()
                .inject(this);
        setupRecyclerView();
        presenter.loadRecords(false);
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
    }

    @Override
    public void onLoadMoreRequested() {
        // In this presenter the true flag means appending the next page, not reloading from the
        // start.
        presenter.loadRecords(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the subscriptions drops any pending response, so no callback reaches the view
        // while it is paused. The presenter keeps its in-flight flag for onResume.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter's subscribe() restarts only a load that onPause cancelled.
        presenter.subscribe();
    }

    @Override
    protected void reloadData() {
        presenter.loadRecords(false);
    }
}
