/*
 * Binds each coupon to a list row: name, end date, deduction amount, minimum spend, an optional
 * rule tip and a selection mark. The row whose coupon id equals the id given to the constructor is
 * drawn as selected; coupons that cannot be used are faded and show an unavailable icon instead of
 * the mark. convert() casts each item to Coupon and hands it to convertCoupon.
 */
package com.garlevel.app.pay.coupon;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.Coupon;

public class SelectCouponAdapter extends BaseQuickAdapter{

    private String selectedCouponId;

    public SelectCouponAdapter(String selectedCouponId) {
        super(R.layout.hm_item_select_coupon);
        this.selectedCouponId = selectedCouponId;
    }

    protected void convertCoupon(BaseViewHolder helper, Coupon item) {
        helper.setText(R.id.tv_name, item.getCouponName());
        helper.setText(R.id.tv_date, mContext.getString(R.string.pay_card_format_date, item.getEndTimeStr()));
        ((TextView)helper.getView(R.id.tv_number)).setTextSize(item.getDeductValueStr().length() > 3 ? 19 : 28);
        // Type 2 appends the discount suffix at 12dp after the value; any other type wraps the
        // value in the money format.
        if (2 == item.getCouponDeductType()) {
            SpanUtils.with((TextView) helper.getView(R.id.tv_number))
                    .append(item.getDeductValueStr())
                    .append(mContext.getString(R.string.pay_discount_format)).setFontSize(12, true)
                    .create();
        } else {
            helper.setText(R.id.tv_number, mContext.getString(R.string.pay_format_money, item.getDeductValueStr()));
        }
        // A minimum of "0" shows the plain usage text instead of a minimum-spend line.
        if ("0".equals(item.getDeductMinValueStr())) {
            helper.setText(R.id.tv_use, R.string.pay_coupon_use);
        } else {
            helper.setText(R.id.tv_use, mContext.getString(R.string.pay_coupon_use_format, item.getDeductMinValueStr()));
        }
        if (TextUtils.isEmpty(item.getCouponRule())) {
            helper.setGone(R.id.tv_tips,false);
            helper.setGone(R.id.iv_i, false);
        } else {
            helper.setGone(R.id.tv_tips, true);
            helper.setGone(R.id.iv_i, true);
            helper.setText(R.id.tv_tips, item.getCouponRule());
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((LinearLayout) helper.getView(R.id.layout_money)).getLayoutParams();
        // The amount column takes a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        // Both branches set every visibility and the alpha, since recycled rows keep the state of
        // the coupon they showed before.
        if (item.isCanUse()) {
            ((ImageView) helper.getView(R.id.iv_select)).setSelected(item.getUserCouponId().equals(selectedCouponId));
            helper.setGone(R.id.iv_select, true);
            helper.setGone(R.id.iv_unavailable, false);
            helper.setAlpha(R.id.root_layout, 1f);
        } else {
            helper.setAlpha(R.id.root_layout, 0.2f);
            helper.setGone(R.id.iv_select, false);
            helper.setGone(R.id.iv_unavailable, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCoupon(helper, (Coupon) item);
    }

}
