/*
 * Shows a paged list of orders and forwards user actions to an injected OrderListPresenter, which
 * reports back through the OrderListView callbacks. onCreate builds the list and status layouts,
 * injects the presenter through OrderListComponent, then requests the first page. Scrolling to the
 * end requests later pages, and the presenter closes each load with onLoadMoreComplete or
 * onLoadMoreEnd. Tapping a row opens the detail page for a result, and the returned status is
 * written into the visible row. The presenter is subscribed in onResume and unsubscribed in
 * onPause.
 */
package com.garlevel.app.order.orderlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.R;
import com.garlevel.app.order.orderdetail.OrderDetailActivity;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.pay.PayActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

import java.util.List;

import javax.inject.Inject;

public class OrderListActivity extends BaseActivity implements
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OrderListContract.OrderListView {

    @BindView(R.id.rv_order_list)
    RecyclerView mRvOrderList;

    @Inject
    OrderListPresenter presenter;
    private OrderListAdapter adapter;
    private StatusLayoutManager statusLayoutManager;

    private void initView() {
        mRvOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderListAdapter(R.layout.item_order_list);
        // Tying the load-more listener to mRvOrderList lets the adapter call onLoadMoreRequested
        // as the list reaches its end.
        adapter.setOnLoadMoreListener(this, mRvOrderList);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        mRvOrderList.setAdapter(adapter);
        // Default status layouts are enabled, so loading and error views come from this
        // manager's built-in layouts.
        statusLayoutManager = new StatusLayoutManager.StatusLayoutManagerBuilder(mRvOrderList)
                .setDefaultLayoutsEnabled(true)
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refresh the status of an order that was changed on the detail page
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            int position = data.getIntExtra("extra_changed_order_position", -1);
            Order order = (Order) data.getSerializableExtra("extra_changed_order");
            if (position > -1 && order != null) {
                Order dataItem = adapter.getItem(position);
                dataItem.setOrderStatus(order.getOrderStatus());
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Injection has to come before loadOrders because presenter stays null until inject runs;
        // initView does not use the presenter, so it can run first.
        OrderListComponent.builder().orderListModule(new OrderListModule(this)).build().inject(this);
        presenter.loadOrders(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Order item = (Order) adapter.getItem(position);
        presenter.handleOrderAction(item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Passes request code 1 and the row position so onActivityResult can find the row to
        // refresh.
        OrderDetailActivity.launch(this, ((Order) adapter.getItem(position)).getOrderId(), 1, position);
    }

    @Override
    public void onLoadMoreRequested() {
        // true marks a follow-up page, unlike the false passed for the first load in onCreate.
        presenter.loadOrders(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the subscribe call made in onResume.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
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
    public void showLoading() {
        statusLayoutManager.showLoadingLayout();
    }

    @Override
    public void showError(String error) {
        // The error string is not displayed; only the status manager's error layout appears.
        statusLayoutManager.showErrorLayout();
    }

    @Override
    public void showOrders(List<Order> orders) {
        // addData appends, so each page goes after the rows already shown.
        adapter.addData(orders);
        statusLayoutManager.showSuccessLayout();
    }

    @Override
    public void onLoadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    public void openPayPage(String orderId) {
        PayActivity.startPayWithBackOption(this, new OrderExtra(orderId), false, -1);
    }

    @Override
    public void onLoadMoreEnd() {
        adapter.loadMoreEnd();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderListActivity.class));
    }
}
