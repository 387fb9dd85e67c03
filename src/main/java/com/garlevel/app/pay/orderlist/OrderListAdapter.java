/*
 * Binds each Order to an item row: title, status tag, order time, amount paid, and one action
 * button. The button's label, background, margin and click registration depend on order status,
 * sub-status and goods type.
 */
package com.garlevel.app.pay.orderlist;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.view.TagView;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderInfoDTO;

public class OrderListAdapter extends BaseQuickAdapter {
  public OrderListAdapter(int layoutResId) {
    super(layoutResId);
  }

  /**
   * 动态设置按钮margin值
   */
  private void setActionMargin(BaseViewHolder helper, int margin) {
    TextView btnAction = (TextView) helper.getView(R.id.btn_order_action);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btnAction.getLayoutParams();
    params.rightMargin = margin;
    btnAction.setLayoutParams(params);
  }

  protected void bindOrder(BaseViewHolder helper, Order order) {
    // Goods type 13 wraps the title in a formatted prefix; every other type shows the raw title.
    helper.setText(R.id.tv_order_title, 13 == order.getGoodsType()
        ? mContext.getString(R.string.pay_order_interpretation_prefix, order.getGoodsTitle())
        : order.getGoodsTitle());

    TagView tvStatus = (TagView) helper.getView(R.id.tv_order_status);
    tvStatus.setTagBackground(order.getTag());
    helper.setText(R.id.tv_order_status, order.getStatusName());

    helper.setText(R.id.tv_order_create_time,
        mContext.getString(R.string.pay_order_order_time, order.getCreateTime()));
    helper.setText(R.id.tv_buyer_pay_amount,
        mContext.getString(R.string.pay_format_money, order.getActualMoney()));

    // Statuses 4 and 50 hide the button, and status 0 shows a pay button. Statuses 1 and 20 show
    // confirm-receipt for goods type 100 with sub-status 20, or refund for goods type 13 when
    // canRefund allows it. Anything else hides the button. Each visible branch sets its own text,
    // background and margin, because recycled rows keep the settings of the previous row.
    if (4 == order.getOrderStatus() || 50 == order.getOrderStatus()) {
      helper.setGone(R.id.btn_order_action, false);
    } else if (order.getOrderStatus() == 0) {
      helper.setText(R.id.btn_order_action, mContext.getString(R.string.order_pay))
          .addOnClickListener(R.id.btn_order_action);
      helper.setGone(R.id.btn_order_action, true);
      helper.setBackgroundRes(R.id.btn_order_action, R.drawable.hm_btn_interpretation_now);
      // The pay button gets a negative 8dp right margin, converted to pixels. The other visible
      // branches reset the margin to 0, so a recycled row does not keep this offset.
      setActionMargin(helper, -ConvertUtils.dp2px(8));
    } else {
      if (1 == order.getOrderStatus() || 20 == order.getOrderStatus()) {
        // For statuses 1 and 20 the sub-status must be non-null, because intValue() is called on
        // it.
        if (100 == order.getGoodsType() && 20 == order.getSubStatus().intValue()) {
          helper.setText(R.id.btn_order_action, mContext.getString(R.string.pay_order_confirm_receipt))
              .addOnClickListener(R.id.btn_order_action);
          helper.setGone(R.id.btn_order_action, true);
          helper.setBackgroundRes(R.id.btn_order_action, R.drawable.bg_frame_gray_r15);
          setActionMargin(helper, 0);
          return;
        }
        if (13 == order.getGoodsType() && OrderInfoDTO.canRefund(order.getSubStatus())) {
          helper.setText(R.id.btn_order_action, mContext.getString(R.string.pay_order_refund));
          helper.setGone(R.id.btn_order_action, true);
          helper.setBackgroundRes(R.id.btn_order_action, R.drawable.bg_frame_gray_r15);
          setActionMargin(helper, 0);
          helper.addOnClickListener(R.id.btn_order_action);
          return;
        }
      }
      helper.setGone(R.id.btn_order_action, false);
    }

  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    // The raw BaseQuickAdapter stores items untyped, so every item must be an Order or this cast
    // fails.
    Order order = (Order) item;
    bindOrder(helper, order);
  }
}
