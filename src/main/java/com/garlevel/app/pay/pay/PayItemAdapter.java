/*
 * Binds one row per UnPaidOrderNew.SkuListBean, with the goods name as key and a price as value.
 * convert casts each item, so any other item type throws ClassCastException. The SKU id picks the
 * value format: -2 and -3 use the discount format, -1 shows the raw price string, and other ids
 * use the money format or hide the value when no price exists.
 */
package com.garlevel.app.pay.pay;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.UnPaidOrderNew;

public class PayItemAdapter extends BaseQuickAdapter {
    public PayItemAdapter() {
        super(R.layout.pay_item_pay_item);
    }

    protected void bindSkuItem(BaseViewHolder helper, UnPaidOrderNew.SkuListBean bean) {
        // Rows are recycled, so every branch sets visibility explicitly. An empty name makes the
        // key invisible rather than removing it.
        if (TextUtils.isEmpty(bean.getGoodsName())) {
            helper.setVisible(R.id.tv_key, false);
        } else {
            helper.setText(R.id.tv_key, bean.getGoodsName());
            helper.setVisible(R.id.tv_key, true);
        }
        // The value is shown by default before the id checks. Only the last branch can hide it.
        helper.setGone(R.id.tv_value, true);
        if (-2 == bean.getSkuId()) {
            helper.setText(R.id.tv_value, mContext.getString(R.string.pay_format_discounts_amount, bean.getGoodsPriceStr()));
        } else if (-3 == bean.getSkuId()) {
            helper.setText(R.id.tv_value, mContext.getString(R.string.pay_format_discounts_amount, bean.getGoodsPriceStr()));
        } else if (-1 == bean.getSkuId()) {
            helper.setText(R.id.tv_value, bean.getGoodsPriceStr());
        } else {
            if (TextUtils.isEmpty(bean.getGoodsPriceStr())) {
                helper.setGone(R.id.tv_value, false);
            } else {
                helper.setGone(R.id.tv_value, true);
                helper.setText(R.id.tv_value, mContext.getString(R.string.pay_format_money, bean.getGoodsPriceStr()));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindSkuItem(baseViewHolder, (UnPaidOrderNew.SkuListBean) o);
    }
}
