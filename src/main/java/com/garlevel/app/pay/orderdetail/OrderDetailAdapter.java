/*
 * Renders the old-format order detail from three row kinds: order summary, business details and
 * payment info, each mapped to its own layout by item type 1, 2 or 3. convert casts each item and
 * bindItem dispatches on the holder's view type to bindOrder, bindBusiness or bindPayInfo. Those
 * methods hide any section whose data is empty or blank. Name/value rows for business and user
 * info are inflated on the fly by createParamView, and the process list gets its own nested
 * GeneTestResultAdapter.
 */
package com.garlevel.app.pay.orderdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.TagView;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderBusinessBean;
import com.garlevel.app.pay.bean.OrderBusinessParam;
import com.garlevel.app.pay.bean.PayInfo;

import java.util.List;

public class OrderDetailAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Built from the constructor's context and used to inflate param rows outside the holder's own
     * layout.
     */
    private LayoutInflater inflater;

    public OrderDetailAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        inflater = LayoutInflater.from(context);
        // Each entity's item type must be one of these numbers, because bindItem uses the same 1,
        // 2 and 3 to choose its cast.
        addItemType(1, R.layout.pay_item_order_info);
        addItemType(2, R.layout.item_order_business_info);
        addItemType(3, R.layout.item_order_pay_info);
    }

    private View createParamView(OrderBusinessParam param, int position) {
        // Returns null for a blank value, so the callers skip that row.
        if (TextUtils.isEmpty(param.getValue())) {
            return null;
        }
        View itemView = inflater.inflate(R.layout.pay_item_order_detail_item, null);
        TextView tvKey = (TextView) itemView.findViewById(R.id.tv_key);
        TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
        int gravity;
        // Without a name the key is hidden and the value is left-aligned; with a name the value is
        // right-aligned beside it.
        if (TextUtils.isEmpty(param.getName())) {
            tvKey.setVisibility(View.GONE);
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else {
            tvKey.setText(param.getName());
            tvKey.setVisibility(View.VISIBLE);
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        }
        tvValue.setGravity(gravity);
        tvValue.setText(param.getValue());
        return itemView;
    }

    private void bindOrder(BaseViewHolder holder, Order order) {
        TagView tvStatus = holder.getView(R.id.tv_status);
        tvStatus.setTagBackground(order.getTag());
        // In these calls setGone(id, true) shows the view and false hides it.
        if (TextUtils.isEmpty(order.getStatusName())) {
            holder.setGone(R.id.tv_status, false);
        } else {
            holder.setGone(R.id.tv_status, true);
            holder.setText(R.id.tv_status, order.getStatusName());
        }
        holder.setText(R.id.tv_order_title, order.getGoodsTitle());
        holder.setText(R.id.tv_order_create_time, mContext.getString(R.string.order_create_time_format, order.getCreateTime()));
        holder.setText(R.id.tv_order_id, mContext.getString(R.string.order_detail_order_id, order.getOrderId()));

        // The pay section is hidden when the money is null or parses to zero, as with "0.00".
        if (null == order.getOrderMoney() || 0 == Double.valueOf(order.getOrderMoney())) {
            holder.setGone(R.id.ll_order_pay_layout, false);
        } else {
            holder.setText(R.id.tv_goods_title, order.getGoodsTitle());
            holder.setText(R.id.tv_goods_money, mContext.getString(R.string.pay_format_money, order.getOrderMoney()));
            holder.setText(R.id.tv_discount_amount, mContext.getString(R.string.pay_format_discounts_amount, order.getDeductibleMoney()));
            String actualMoney = order.getActualMoney();
            // Whole amounts drop their decimals: "25.00" parses to 25.0 and is shown as "25",
            // while "25.50" stays as it is.
            if (!TextUtils.isEmpty(actualMoney) && actualMoney.endsWith(".00")) {
                float f = Float.parseFloat(actualMoney);
                actualMoney = String.valueOf((int) f);
            }
            holder.setText(R.id.tv_buyer_pay_amount, mContext.getString(R.string.pay_format_money, actualMoney));
            holder.setGone(R.id.ll_order_pay_layout, true);
        }
    }

    private void bindBusiness(BaseViewHolder holder, OrderBusinessBean business) {
        if (ListUtils.isEmpty(business.getOrderInfoList())) {
            holder.setGone(R.id.ll_order_detail_wrap, false);
        } else {
            ((ViewGroup) holder.getView(R.id.ll_order_detail_wrap)).removeAllViews();
            int count = business.getOrderInfoList().size();
            for (int i = 0; i < count; ++i) {
                OrderBusinessParam param = business.getOrderInfoList().get(i);
                View paramView = createParamView(param, i);
                if (null != paramView) {
                    ViewGroup parentLayout = holder.getView(R.id.ll_order_detail_wrap);
                    parentLayout.addView(paramView);
                }
            }
            holder.setGone(R.id.ll_order_detail_wrap, true);
        }

        if (ListUtils.isEmpty(business.getUserInfoList())) {
            holder.setGone(R.id.ll_user_info_wrap, false);
        } else {
            ((ViewGroup) holder.getView(R.id.ll_user_info_wrap)).removeAllViews();
            int count = business.getUserInfoList().size();
            for (int i = 0; i < count; ++i) {
                OrderBusinessParam param = business.getUserInfoList().get(i);
                View paramView = createParamView(param, i);
                if (null != paramView) {
                    ViewGroup parentLayout = holder.getView(R.id.ll_user_info_wrap);
                    parentLayout.addView(paramView);
                }
            }
            holder.setGone(R.id.ll_user_info_wrap, true);
        }

        //检测项目内容绑定
        if (ListUtils.isEmpty(business.getProcessList())) {
            holder.setGone(R.id.ll_gene_test_wrap, false);
        } else {
            // A new layout manager and a new nested adapter are created on every bind of this row.
            RecyclerView testListView = holder.getView(R.id.rv_gene_test);
            testListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            GeneTestResultAdapter adapter = new GeneTestResultAdapter(mContext,
                    R.layout.item_gene_test_result, business.getProcessList());
            testListView.setAdapter(adapter);
            holder.setGone(R.id.ll_gene_test_wrap, true);
        }
    }

    private void bindPayInfo(BaseViewHolder holder, PayInfo info) {
        holder.setText(R.id.tv_pay_time, info.getPayTime());

        if (ListUtils.isEmpty(info.getCouponList())) {
            holder.setGone(R.id.layout_pay_way1, false);
        } else {
            StringBuilder builder = new StringBuilder();
            int size = info.getCouponList().size();
            String newLine = mContext.getResources().getString(R.string.order_detail_new_line);
            // Joins coupons with the newline string between entries but not after the last, so [A,
            // B] becomes A, newline, B.
            for (int i = 0; i < size; ++i) {
                String coupon = info.getCouponList().get(i);
                builder.append(coupon);
                if (i != size - 1) {
                    builder.append(newLine);
                }
            }
            holder.setText(R.id.tv_pay_way_one_title, builder.toString());
            // Without a separate payment, the coupon block is labelled with the single pay-way
            // title.
            if (TextUtils.isEmpty(info.getPayment())) {
                holder.setText(R.id.tv_pay_way_one, R.string.order_detail_pay_way);
            }
            holder.setGone(R.id.layout_pay_way1, true);
        }

        if (ListUtils.isEmpty(info.getCouponCodes())) {
            holder.setGone(R.id.layout_pay_id, false);
        } else {
            StringBuilder builder = new StringBuilder();
            int size = info.getCouponCodes().size();
            String newLine = mContext.getResources().getString(R.string.order_detail_new_line);
            for (int i = 0; i < size; ++i) {
                String couponCode = info.getCouponCodes().get(i);
                builder.append(couponCode);
                if (i != size - 1) {
                    builder.append(newLine);
                }
            }
            holder.setText(R.id.tv_pay_way_one_card, builder.toString());
            holder.setGone(R.id.layout_pay_id, true);
        }

        if (TextUtils.isEmpty(info.getPayment())) {
            holder.setGone(R.id.layout_pay_way2, false);
        } else {
            // The payment gets the second pay-way title when coupons are listed above it, and
            // otherwise the plain pay-way title.
            int id = !ListUtils.isEmpty(info.getCouponList()) ?
                    R.string.order_detail_pay_way_two : R.string.order_detail_pay_way;
            holder.setText(R.id.tv_pay_way2, id);
            holder.setText(R.id.tv_pay_way_two, info.getPayment());
            holder.setGone(R.id.layout_pay_way2, true);
        }

        // The account and trade-number rows appear only when their text is non-empty.
        if (TextUtils.isEmpty(info.getAccounts())) {
            holder.setGone(R.id.layout_pay_account, false);
        } else {
            holder.setText(R.id.tv_pay_way_account, info.getAccounts());
            holder.setGone(R.id.layout_pay_account, true);
        }

        if (TextUtils.isEmpty(info.getTradeNo())) {
            holder.setGone(R.id.layout_pay_trade, false);
        } else {
            holder.setText(R.id.tv_trade_no, info.getTradeNo());
            holder.setGone(R.id.layout_pay_trade, true);
        }
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity data) {
        // Any other view type binds nothing.
        switch (holder.getItemViewType()) {
            case 1:
                bindOrder(holder, (Order) data);
                break;
            case 2:
                bindBusiness(holder, (OrderBusinessBean) data);
                break;
            case 3:
                bindPayInfo(holder, (PayInfo) data);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter type supplies Object, so the item is cast before dispatch.
        bindItem(helper, (MultiItemEntity) item);
    }
}
