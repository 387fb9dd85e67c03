/*
 * Shows each OrderDetailItem as a name/value row; showOrderDetailNew feeds it the refund info
 * shown below the new-format header.
 */
package com.garlevel.app.pay.orderdetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.OrderDetailItem;

import java.util.List;

public class OrderDetailItemAdapter extends BaseQuickAdapter<OrderDetailItem, BaseViewHolder> {

    public OrderDetailItemAdapter(List<OrderDetailItem> data) {
        // Uses the same row layout that OrderDetailAdapter inflates for its param rows.
        super(R.layout.pay_item_order_detail_item, data);
    }

    protected void bindDetailItem(BaseViewHolder holder, OrderDetailItem param) {
        holder.setText(R.id.tv_key, param.getName());
        holder.setText(R.id.tv_value, param.getValue());
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetailItem data) {
        bindDetailItem(holder, data);
    }
}
