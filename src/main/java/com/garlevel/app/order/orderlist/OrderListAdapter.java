/*
 * Binds each Order to one list row: type name, status text and colour, image, title and creation
 * time, plus an action button whose label and visibility follow the status. The button is
 * registered through addOnClickListener, so its clicks reach the activity's onItemChildClick,
 * while taps elsewhere on the row reach onItemClick.
 */
package com.garlevel.app.order.orderlist;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.utils.StringUtils;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.order.OrderStatusHelper;
import com.garlevel.app.pay.bean.Order;

public class OrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertOrder(BaseViewHolder helper, Order order) {
        // The type name is passed to StringUtils.truncate with a limit of 10, and the title below
        // with 18.
        helper.setText(R.id.tv_order_type,
                StringUtils.truncate(order.getTypeName(), 10));
        // Statuses 3, 4 and 7 get the grey text colour; every other status gets red.
        if (order.getOrderStatus() == 3
                || order.getOrderStatus() == 7
                || order.getOrderStatus() == 4) {
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.hm_text_gray3));
        } else {
            helper.setTextColor(R.id.tv_order_status, mContext.getResources().getColor(R.color.hm_red));
        }
        helper.setText(R.id.tv_order_status,
                OrderStatusHelper.getStatusText(mContext, order.getOrderStatus()));
        ImageLoader.with(mContext).load(order.getGoodsImgUrl()).displayType(1).into(helper.getView(R.id.iv_order_image));
        helper.setText(R.id.tv_order_title, StringUtils.truncate(order.getGoodsTitle(), 18))
                .setText(R.id.tv_order_create_time,
                        mContext.getString(R.string.order_format_order_create_time, order.getCreateTime()));
        // Only status 0 shows the pay button together with the buyer-paid amount. Status 5 shows
        // the cancel button without an amount, and every other status hides both. Each branch sets
        // both views because rows are recycled and would otherwise keep the previous order's
        // state.
        if (order.getOrderStatus() == 0) {
            helper.setText(R.id.btn_order_action,
                    mContext.getString(R.string.order_pay))
                    .addOnClickListener(R.id.btn_order_action);
            helper.setGone(R.id.btn_order_action, true);
            helper.setText(R.id.tv_buyer_pay_amount,
                    mContext.getString(R.string.order_buyer_pay_amount, order.getActualMoney()));
            helper.setGone(R.id.tv_buyer_pay_amount, true);
        } else if (order.getOrderStatus() == 5) {
            helper.setText(R.id.btn_order_action,
                    mContext.getString(R.string.cancel))
                    .addOnClickListener(R.id.btn_order_action);
            helper.setGone(R.id.btn_order_action, true);
            helper.setGone(R.id.tv_buyer_pay_amount, false);
        } else {
            helper.setGone(R.id.btn_order_action, false);
            helper.setGone(R.id.tv_buyer_pay_amount, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Order item) {
        // All binding is delegated to convertOrder.
        convertOrder(holder, item);
    }
}
