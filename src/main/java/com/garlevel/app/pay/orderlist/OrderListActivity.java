/*
 * Shows the user's orders in a paged list with pull-to-refresh, and forwards user actions to the
 * injected presenter. The presenter calls back through the View2 methods to fill the list, show
 * dialogs and toasts, or patch one row. onCreate sets up the list, then injects the presenter,
 * then loads page one with a loading dialog. Tapping a row opens either a detail screen or a web
 * page, depending on whether the order has a web URL. onActivityResult uses the request codes of
 * those screens to patch a row, reload the list, or close this screen.
 */
package com.garlevel.app.pay.orderlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.dialog.ConfirmDialog;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.melritix.view.uitra.PtrFrameLayout;
import com.melritix.view.uitra.PtrHandler;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.orderdetail.OrderDetailActivity;
import com.garlevel.app.pay.pay.PayActivity;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

import javax.inject.Inject;

public class OrderListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.RequestLoadMoreListener,
    OrderListContract.View2 {
  private PtrClassicFrameLayout refreshLayout;
  private RecyclerView recyclerView;
  private OrderListAdapter adapter;
  private ConfirmDialog confirmDialog;
  @Inject OrderListPresenter presenter;

  public static void start(Context context) {
    Intent intent = new Intent(context, OrderListActivity.class);
    context.startActivity(intent);
  }

  /**
   * Load-more, item and child clicks all come back to this activity. Pull-to-refresh reloads page
   * one without the loading dialog, and the presenter ends the refresh through finishRefresh().
   */
  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new OrderListAdapter(R.layout.item_order_list);
    adapter.setOnLoadMoreListener(this, recyclerView);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
    recyclerView.setAdapter(adapter);
    refreshLayout.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        presenter.loadOrders(false, false);
      }

      @Override
      public void onPull(boolean pullingDown, float percent) {
      }
    });
  }

  @Override
  public void showEmpty() {
    showEmptyLayout();
  }

  @Override
  public void updateOrderStatus(int position, int newStatus) {
    // Patches the row in place without reloading, so position must still point to the same row.
    // The presenter passes 4 after confirming receipt and 7 after a refund. A value of 7 selects
    // the refund-done label, and any other value selects the complete label.
    Order order = (Order) adapter.getItem(position);
    order.setOrderStatus(newStatus);
    boolean refunded = order.getOrderStatus() == 7;
    order.setStatusName(getString(refunded ? R.string.order_status_refund_done : R.string.order_status_complete));
    adapter.notifyItemChanged(position);
  }

  @Override
  public void navigateToPay(OrderExtra extra) {
    UmengHelper.reportEventByKey(this, "order_pay");
    // Request code 68 is matched in onActivityResult, where an OK result closes this screen.
    PayActivity.startPayWithBackOption(this, extra, false, 68);
  }

  @Override
  public void showError(String error) {
    showErrorLayout(error);
  }

  @Override
  public void showConfirmReceiptDialog(String orderId, int position) {
    UmengHelper.reportEventByKey(this, "order_confirm");
    // The dialog field is replaced on each call. Only a click whose which value is 1 reaches the
    // presenter.
    confirmDialog = new ConfirmDialog(OrderListActivity.this, R.string.pay_order_confirm_receipt, R.string.pay_dialog_confirm_message);
    confirmDialog.setClickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
          presenter.confirmReceipt(orderId, position);
        }
      }
    });
    confirmDialog.show();
  }

  @Override
  public void showOrders(boolean isLoadMore, List<Order> orders) {
    // A load-more page is appended, while a refresh replaces all rows. Either way the status
    // layout switches back to the content view, replacing an earlier empty or error view.
    if (isLoadMore) {
      adapter.addData(orders);
    } else {
      adapter.setNewData(orders);
    }
    showSuccessLayout();
  }

  @Override
  public void finishLoadMore() {
    adapter.loadMoreComplete();
  }

  @Override
  public void showToast(String toast) {
    ToastUtils.showShort(toast);
  }

  @Override
  public void showRefundDialog(String orderId, int position) {
    confirmDialog = new ConfirmDialog(this, R.string.pay_order_refund, R.string.pay_dialog_refund_message);
    // Changes the confirm button to read the refund label instead of the dialog's default text.
    confirmDialog.setConfirmText(R.string.pay_order_refund);
    confirmDialog.setClickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
          presenter.refundOrder(orderId, position);
        }
      }
    });
    confirmDialog.show();
  }

  @Override
  public void showNoMoreData() {
    adapter.loadMoreEnd();
  }

  @Override
  protected StatusLayoutManager.Builder createStatusLayoutConfig() {
    // Places the empty and error layouts over refreshLayout, which is assigned in findViews().
    return new StatusLayoutManager.Builder(refreshLayout)
        .setEmptyImage(R.drawable.icon_empty_device)
        .setEmptyText(R.string.order_empty_text);
  }

  @Override
  public void finishRefresh() {
    refreshLayout.refreshComplete();
  }

  @Override
  protected void findViews() {
    super.findViews();
    refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
    recyclerView = (RecyclerView) findViewById(R.id.rv_order_list);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_order_list;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // request codes: 1 order detail, 2 web page, 68 payment
    if (Activity.RESULT_OK == resultCode) {
      // Only RESULT_OK is handled. For the detail screen (1), a non-null result with a valid
      // position copies status, status name and rating fields into that row and redraws it; a null
      // result falls through to finish(). For the web page (2), a null result reloads page one and
      // a non-null result reaches finish(). Payment (68) always reaches finish(), and any other
      // code is ignored.
      if (1 == requestCode) {
        if (data != null) {
          int changePosition = data.getIntExtra("extra_changed_order_position", -1);
          Order changedOrder = (Order) data.getSerializableExtra("extra_changed_order");
          if (changePosition > -1 && changedOrder != null) {
            ((Order) adapter.getItem(changePosition)).setOrderStatus(changedOrder.getOrderStatus());
            ((Order) adapter.getItem(changePosition)).setStatusName(changedOrder.getStatusName());
            ((Order) adapter.getItem(changePosition)).setUserRate(changedOrder.getUserRate());
            ((Order) adapter.getItem(changePosition)).setUserRateText(changedOrder.getUserRateText());
            adapter.notifyItemChanged(changePosition);
          }
          return;
        }
      } else if (2 == requestCode) {
        if (data == null) {
          presenter.loadOrders(false, false);
          return;
        }
      } else if (68 != requestCode) {
        return;
      }
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UmengHelper.reportEventByKey(this, "order_enter");
    setupRecyclerView();
    // The listeners set up above read presenter only when they fire, so injecting after setup
    // works. Injection must still happen before the loadOrders() call below.
    DaggerOrderListComponent.builder()
        .orderListModule(new OrderListModule(this))
        .build()
        .inject(this);
    presenter.loadOrders(false, true);
  }

  @Override
  public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);
    actionBar.addAction(new ActionBar.AbstractAction(R.drawable.icon_feedback_entrance) {
      @Override
      public void performAction(View view) {
        ActivityShowManager.startRouterPath(OrderListActivity.this, "/app/feedback");
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing the presenter's subscriptions stops pending requests from calling back into this
    // finishing activity.
    presenter.unsubscribe();
  }

  @Override
  public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
    // The adapter registers clicks only on the action button, so every child click is an order
    // action, and the presenter picks the flow from the order's status.
    Order order = (Order) adapter.getItem(position);
    presenter.handleOrderAction(order, position);
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    Order order = (Order) adapter.getItem(position);
    if (order != null) {
      // An order without a web URL opens the native detail screen with request code 1 and the row
      // position, so onActivityResult can patch that row. Otherwise the URL opens in a web page
      // with request code 2.
      if (TextUtils.isEmpty(order.getWebUrl())) {
        OrderDetailActivity.start(OrderListActivity.this, new OrderExtra(order.getOrderId(), order.getGoodsType()), 1, position);
      } else {
        WebBridgeActivity.startWithUrlTitleLogin(OrderListActivity.this, order.getWebUrl(), "", false, 2);
      }
    }
  }

  @Override
  public void onLoadMoreRequested() {
    presenter.loadOrders(true, false);
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // Coming back to this screen reloads page one with the loading dialog.
    reloadData();
  }

  @Override
  protected void reloadData() {
    super.reloadData();
    // Shows the loading dialog, unlike pull-to-refresh and load-more.
    presenter.loadOrders(false, true);
  }

  @Override
  public void setLoadingIndicator(boolean active) {
    if (active) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }
}
