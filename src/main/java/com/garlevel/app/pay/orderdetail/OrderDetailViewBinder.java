/*
 * Fills a header view from one OrderDetailNew when the binder is constructed. It first looks up
 * the child views, then writes the order info texts. It then shows or hides the logistics,
 * content, pay and refund sections according to whether each list is empty. Each non-empty list
 * gets an item adapter with a vertical linear layout manager. The detail is not read again
 * afterwards unless bindOrderInfo is called again on the same stored object.
 */
package com.garlevel.app.pay.orderdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.TagView;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.OrderDetailNew;
import com.garlevel.app.pay.bean.OrderInfoDTO;

/**
 * Binds the order header views: status tag, order info and the content,
 * logistics, pay and refund sections.
 */
public class OrderDetailViewBinder {

  private TagView tagView;
  private OrderDetailNew orderDetail;
  private RecyclerView contentRecycler;
  private RecyclerView logisticsRecycler;
  private RecyclerView payRecycler;
  private TextView orderIdText;
  private TextView titleText;
  private TextView createTimeText;
  private TextView logisticsTitleText;
  private TextView contentTitleText;
  private TextView payTitleText;
  private TextView refundTitleText;
  private RelativeLayout totalPriceLayout;
  private TextView buyerPayAmountText;

  private final Context context;

  /**
   * The header must contain every id looked up in bindViews. orderDetailNew must be non-null with
   * non-null order info, because both are read during construction.
   */
  public OrderDetailViewBinder(View headerView, OrderDetailNew orderDetailNew) {
    context = headerView.getContext();
    orderDetail = orderDetailNew;
    // bindViews must run first, because bindSections and bindOrderInfo use the fields it sets.
    bindViews(headerView);
    bindSections();
  }

  private void bindViews(View headerView) {
    tagView = headerView.findViewById(R.id.tv_status);
    contentRecycler = headerView.findViewById(R.id.rv_content);
    logisticsRecycler = headerView.findViewById(R.id.rv_logistics);
    payRecycler = headerView.findViewById(R.id.rv_pay);
    orderIdText = headerView.findViewById(R.id.tv_order_id);
    titleText = headerView.findViewById(R.id.tv_order_title);
    createTimeText = headerView.findViewById(R.id.tv_order_create_time);
    logisticsTitleText = headerView.findViewById(R.id.tv_title_logistics);
    contentTitleText = headerView.findViewById(R.id.tv_title_content);
    payTitleText = headerView.findViewById(R.id.tv_title_pay);
    refundTitleText = headerView.findViewById(R.id.tv_title_refund);
    totalPriceLayout = headerView.findViewById(R.id.layout_total_price);
    buyerPayAmountText = headerView.findViewById(R.id.tv_buyer_pay_amount);
  }

  private void bindSections() {

    bindOrderInfo();

    // An empty logistics list hides both the list and its title; otherwise a new adapter is
    // attached on each bind.
    if (ListUtils.isEmpty(orderDetail.getLogisticInfo())) {
      logisticsRecycler.setVisibility(View.GONE);
      logisticsTitleText.setVisibility(View.GONE);
    } else {
      logisticsRecycler.setVisibility(View.VISIBLE);
      logisticsTitleText.setVisibility(View.VISIBLE);
      logisticsRecycler.setLayoutManager(new LinearLayoutManager(context));
      OrderDetailItemAdapter logisticsAdapter = new OrderDetailItemAdapter(orderDetail.getLogisticInfo());
      logisticsAdapter.bindToRecyclerView(logisticsRecycler);
    }

    // The total price row follows the content list and shows only when the order info list has
    // items.
    if (ListUtils.isEmpty(orderDetail.getOrderInfoList())) {
      contentRecycler.setVisibility(View.GONE);
      contentTitleText.setVisibility(View.GONE);
      totalPriceLayout.setVisibility(View.GONE);
    } else {
      contentRecycler.setVisibility(View.VISIBLE);
      contentTitleText.setVisibility(View.VISIBLE);
      totalPriceLayout.setVisibility(View.VISIBLE);
      contentRecycler.setLayoutManager(new LinearLayoutManager(context));
      OrderDetailItemAdapter contentAdapter = new OrderDetailItemAdapter(orderDetail.getOrderInfoList());
      contentAdapter.bindToRecyclerView(contentRecycler);
    }

    if (ListUtils.isEmpty(orderDetail.getPayInfo())) {
      payRecycler.setVisibility(View.GONE);
      payTitleText.setVisibility(View.GONE);
    } else {
      payRecycler.setVisibility(View.VISIBLE);
      payTitleText.setVisibility(View.VISIBLE);
      payRecycler.setLayoutManager(new LinearLayoutManager(context));
      OrderDetailItemAdapter payAdapter = new OrderDetailItemAdapter(orderDetail.getPayInfo());
      payAdapter.bindToRecyclerView(payRecycler);
    }

    // Refund info only toggles its title; no list is bound for it here.
    if (ListUtils.isEmpty(orderDetail.getRefundInfo())) {
      refundTitleText.setVisibility(View.GONE);
    } else {
      refundTitleText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Public so the texts can be written again from the stored detail. The tag background is set
   * before visibility is decided, so a hidden tag still has its background applied.
   */
  public void bindOrderInfo() {
    OrderInfoDTO orderInfo = orderDetail.getOrderInfoDTO();
    tagView.setTagBackground(orderInfo.getTag());
    if (TextUtils.isEmpty(orderInfo.getStatusName())) {
      tagView.setVisibility(View.GONE);
    } else {
      tagView.setVisibility(View.VISIBLE);
      tagView.setText(orderInfo.getStatusName());
    }

    if (13 == orderInfo.getGoodsType()) {
      // goods type 13: the title gets the interpretation prefix
      titleText.setText(
          context.getString(R.string.pay_order_interpretation_prefix, orderInfo.getGoodsTitle())
      );
    } else {
      titleText.setText(orderInfo.getGoodsTitle());
    }

    // The create time and order id are formatted through string resources, while the paid amount
    // is set exactly as the detail returns it.
    createTimeText.setText(
        context.getString(R.string.order_create_time_format, orderInfo.getCreateTime())
    );
    orderIdText.setText(
        context.getString(R.string.order_detail_order_id, orderInfo.getOrderId())
    );

    buyerPayAmountText.setText(orderInfo.getActualMoney());
  }
}
