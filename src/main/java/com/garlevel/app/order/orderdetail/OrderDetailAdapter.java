/*
 * Binds an order-detail screen built from three kinds of rows held in one list: an order summary,
 * business detail sections and payment information. The constructor maps item types 1, 2 and 3 to
 * their layouts. convert reads the holder's view type to pick the matching bind method and cast
 * the item to Order, OrderBusinessBean or PayInfo. Business rows are filled at bind time by
 * inflating one sub-row per name/value pair through createSubItem, and the payment row builds
 * multi-line text from its coupon lists. Sections are shown or hidden on each bind because holders
 * are reused across rows of the same type.
 */
package com.garlevel.app.order.orderdetail;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderBusinessBean;
import com.garlevel.app.pay.bean.OrderBusinessParam;
import com.garlevel.app.pay.bean.PayInfo;

import java.util.List;

public class OrderDetailAdapter extends
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Shared by every createSubItem call and created once from the context passed to the
     * constructor.
     */
    private LayoutInflater inflater;

    public OrderDetailAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        inflater = LayoutInflater.from(context);
        // These type keys must match the values each item reports as its item type and the cases
        // in convert, which casts the item according to the same number.
        addItemType(1, R.layout.item_order_info);
        addItemType(2, R.layout.item_order_business_info);
        addItemType(3, R.layout.item_order_pay_info);
    }

    /**
     * Returns null when the pair has an empty value, so callers must skip null results. A named
     * pair shows its name with the value right-aligned; an unnamed pair hides the name and
     * left-aligns the value. The divider is hidden for index 0 and for unnamed pairs, so a
     * section's first row has no line above it.
     */
    private View createSubItem(OrderBusinessParam param, int position){
        View subItem = null;
        if (!TextUtils.isEmpty(param.getValue())){
            // Inflated without a parent; the caller attaches it to a section container with
            // addView.
            subItem = inflater.inflate(R.layout.item_order_detail_subitem, null);
            View divideLine = subItem.findViewById(R.id.view_divide_line);
            TextView nameTxv = (TextView) subItem.findViewById(R.id.tv_order_detail_subitem_name);
            TextView valueTxv = (TextView) subItem.findViewById(R.id.tv_order_detail_subitem_value);
            if (position == 0 || TextUtils.isEmpty(param.getName())){
                divideLine.setVisibility(View.GONE);
            }else {
                divideLine.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(param.getName())){
                nameTxv.setVisibility(View.GONE);
                valueTxv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }else {
                nameTxv.setText(param.getName());
                nameTxv.setVisibility(View.VISIBLE);
                valueTxv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            }
            valueTxv.setText(param.getValue());
        }
        return subItem;
    }

    /**
     * Fills the summary card and shows the payment breakdown only when the money string parses to
     * a non-zero number. For example, "0.00" parses to 0.0 and hides the block, while "12.50"
     * shows goods money, discount and buyer-paid amount.
     */
    private void convertOrder(BaseViewHolder helper, Order order){
        ImageLoader.with(mContext).load(order.getGoodsImgUrl()).displayType(1)
                .into(helper.getView(R.id.iv_order_image));
        helper.setText(R.id.tv_order_title, order.getGoodsTitle())
                .setText(R.id.tv_order_create_time, mContext.getString(R.string.order_detail_create_time,order.getCreateTime()))
                .setText(R.id.tv_order_id,mContext.getString(R.string.order_detail_order_id,order.getOrderId()));
        // Null is tested first so Double.valueOf is never handed a null string.
        if (order.getOrderMoney() == null || Double.valueOf(order.getOrderMoney()) == 0){
            helper.setGone(R.id.ll_order_pay_layout,false);
        }else {
            helper.setText(R.id.tv_goods_title, order.getGoodsTitle())
                    .setText(R.id.tv_goods_money,mContext.getString(R.string.order_detail_order_money,order.getOrderMoney()))
                    .setText(R.id.tv_discount_amount,mContext.getString(R.string.order_detail_discount_money,order.getDeductibleMoney()))
                    .setText(R.id.tv_buyer_pay_amount,mContext.getString(R.string.order_detail_order_money,order.getActualMoney()));
            helper.setGone(R.id.ll_order_pay_layout,true);
        }

    }

    /**
     * Rebuilds up to three sections of the business row: order info pairs, user info pairs and a
     * nested gene-test list, each hidden when its list is empty.
     */
    private void convertBusiness(BaseViewHolder helper, OrderBusinessBean business){
        if (ListUtils.isEmpty(business.getOrderInfoList())){
            helper.setGone(R.id.ll_order_detail_wrap,false);
        }else {
            ((ViewGroup) helper.getView(R.id.ll_order_detail_wrap)).removeAllViews();
            // The container is cleared just before this because the holder may still hold sub-rows
            // from an earlier bind, and rows would pile up on every rebind without it. Entries
            // with an empty value add no row, so a visible section can have fewer rows than the
            // list size.
            int size = business.getOrderInfoList().size();
            for (int i = 0; i < size; i++) {
                View view = createSubItem(business.getOrderInfoList().get(i), i);
                if (view != null){
                    ((ViewGroup) helper.getView(R.id.ll_order_detail_wrap)).addView(view);
                }
            }
            helper.setGone(R.id.ll_order_detail_wrap,true);
        }

        if (ListUtils.isEmpty(business.getUserInfoList())){
            helper.setGone(R.id.ll_user_info_wrap,false);
        }else {
            ((ViewGroup) helper.getView(R.id.ll_user_info_wrap)).removeAllViews();
            // Same clear-then-append pattern as the order info section, applied to the user info
            // container.
            int size = business.getUserInfoList().size();
            for (int i = 0; i < size; i++) {
                View view = createSubItem(business.getUserInfoList().get(i), i);
                if (view != null){
                    ((ViewGroup) helper.getView(R.id.ll_user_info_wrap)).addView(view);
                }
            }
            helper.setGone(R.id.ll_user_info_wrap,true);
        }

        if (ListUtils.isEmpty(business.getProcessList())){
            helper.setGone(R.id.ll_gene_test_wrap,false);
        }else {
            // A new layout manager and GeneTestResultAdapter are created on every bind, replacing
            // any set when this holder showed an earlier item.
            RecyclerView recyclerView = (RecyclerView)helper.getView(R.id.rv_gene_test);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new GeneTestResultAdapter(mContext,R.layout.item_gene_test_result,business.getProcessList()));
            helper.setGone(R.id.ll_gene_test_wrap,true);
        }

    }

    /**
     * Fills the payment row. The pay time is always written. Coupon names, coupon codes, payment
     * method, account and trade number each get a line that is hidden when its source is empty.
     */
    private void convertPayInfo(BaseViewHolder helper,PayInfo payInfo){
        helper.setText(R.id.tv_pay_time, mContext.getString(R.string.order_detail_pay_time,payInfo.getPayTime()));
        if (ListUtils.isEmpty(payInfo.getCouponList())){
            helper.setGone(R.id.ll_pay_way_one_wrap,false);

        }else {
            // Joins coupon entries with the order_detail_new_line string between them but not
            // after the last. For entries A, B and C, size is 3, so separators are added only at i
            // = 0 and i = 1, giving A, sep, B, sep, C.
            StringBuilder sb = new StringBuilder();
            int size = payInfo.getCouponList().size();
            for (int i = 0; i < size; i++) {
                sb.append(payInfo.getCouponList().get(i));
                if (i != size - 1){
                    sb.append(mContext.getResources().getString(R.string.order_detail_new_line));
                }
            }
            helper.setText(R.id.tv_pay_way_one_title,sb.toString());
            // tv_pay_way_one is written only here, when there is no payment method, by formatting
            // the pay_way_one_less string with an empty argument.
            if (TextUtils.isEmpty(payInfo.getPayment())){
                helper.setText(R.id.tv_pay_way_one,
                        mContext.getResources().getString(R.string.order_detail_pay_way_one_less,""));
            }
            helper.setGone(R.id.ll_pay_way_one_wrap,true);
        }


        if (ListUtils.isEmpty(payInfo.getCouponCodes())){
            helper.setGone(R.id.ll_pay_way_one_card_wrap,false);

        }else {
            // Same join as the coupon names, applied to coupon codes and shown in their own line.
            StringBuilder cardSb = new StringBuilder();
            int size = payInfo.getCouponCodes().size();
            for (int i = 0; i < size; i++) {
                cardSb.append(payInfo.getCouponCodes().get(i));
                if (i != size - 1){
                    cardSb.append(mContext.getResources().getString(R.string.order_detail_new_line));
                }
            }
            helper.setText(R.id.tv_pay_way_one_card,cardSb.toString());
            helper.setGone(R.id.ll_pay_way_one_card_wrap,true);
        }
        if (TextUtils.isEmpty(payInfo.getPayment())){
            helper.setGone(R.id.tv_pay_way_two,false);
        }else {
            // The payment method text depends on whether coupons were listed: with coupons it uses
            // the pay_way_two format, and without them it uses the pay_way_one_less format.
            if (!ListUtils.isEmpty(payInfo.getCouponList())){
                helper.setText(R.id.tv_pay_way_two,
                        mContext.getResources().getString(R.string.order_detail_pay_way_two,
                                payInfo.getPayment()));
            }else {
                helper.setText(R.id.tv_pay_way_two,
                        mContext.getResources().getString(R.string.order_detail_pay_way_one_less,
                                payInfo.getPayment()));
            }

            helper.setGone(R.id.tv_pay_way_two,true);
        }

        // The account and trade number lines each appear only when their string is non-empty, and
        // each is formatted through its own string resource.
        if (TextUtils.isEmpty(payInfo.getAccounts())){
            helper.setGone(R.id.tv_pay_way_account,false);
        }else {
            helper.setText(R.id.tv_pay_way_account,
                    mContext.getResources().getString(R.string.order_detail_pay_way_two_account,
                            payInfo.getAccounts()));
            helper.setGone(R.id.tv_pay_way_account,true);
        }

        if (TextUtils.isEmpty(payInfo.getTradeNo())){
            helper.setGone(R.id.tv_trade_no,false);
        }else {
            helper.setText(R.id.tv_trade_no,
                    mContext.getResources().getString(R.string.order_detail_trade_no,
                            payInfo.getTradeNo()));
            helper.setGone(R.id.tv_trade_no,true);
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The view type is the one registered in the constructor, so each case casts to the bean
        // paired with that layout; a mismatched item would throw ClassCastException. Any other
        // type leaves the holder as it was.
        switch (holder.getItemViewType()){
            case 1:
                convertOrder(holder, (Order) item);
                break;
            case 2:
                convertBusiness(holder, (OrderBusinessBean) item);
                break;
            case 3:
                convertPayInfo(holder, (PayInfo) item);
                break;
            default:
                break;
        }
    }
}
