/*
 * Binds each DiscountImpl into a coupon row: a background chosen by unit type, the residual value
 * with its unit, name, description, a check icon reflecting the item's enable and selected flags,
 * and the deadline date. Rows only display these flags. SelectDiscountPresenter changes the flags
 * and pushes the list again, which rebinds the rows.
 */
package com.garlevel.app.pay.selectdiscount;

import android.text.SpannableString;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.utils.FontUtils;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.DiscountImpl;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class DiscountsAdapter extends BaseQuickAdapter<DiscountImpl, BaseViewHolder> {

    private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public DiscountsAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * "###.##" keeps at most two decimals and drops trailing zeros, e.g. 12.5 shows as 12.5, 20.0
     * as 20 and 3.456 as 3.46.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###.##");

    @Override
    protected void convert(BaseViewHolder holder, DiscountImpl item) {
        bindDiscount(holder, item);
    }

    protected void bindDiscount(BaseViewHolder holder, DiscountImpl discount) {
        // Unit type 1 maps to yellow, 2 to blue and 3 to green; any other type leaves bgRes at 0,
        // and that 0 is passed to setBackgroundRes.
        int bgRes = 0;
        switch (discount.getUnitType()) {
            case 1:
                bgRes = R.drawable.pay_bg_coupon_yellow;
                break;
            case 2:
                bgRes = R.drawable.pay_bg_coupon_blue;
                break;
            case 3:
                bgRes = R.drawable.pay_bg_coupon_green;
                break;
        }
        // 背景
        holder.setBackgroundRes(R.id.ll_item_discounts, bgRes);
        // 价格
        String value = decimalFormat.format(discount.getResidualValue());
        // Size 40 is passed for characters 0 to value.length(), which covers the number only; e.g.
        // for "20" plus a unit the span is on the first two characters, and the unit keeps the
        // layout's size.
        SpannableString valueText = FontUtils.applyAbsoluteSize(
                new SpannableString(value + discount.getUnit()), 40, 0, value.length());
        holder.setText(R.id.tv_discount_value, valueText);
        // 名称
        holder.setText(R.id.tv_name, discount.getCouponName());
        // 副标题
        holder.setText(R.id.tv_content, discount.getDesc());

        // 选中状态
        ImageView ivCheck = holder.getView(R.id.iv_discount_check);
        float alpha;
        // Disabled items get the plain icon at half opacity, and their selected flag is not shown;
        // enabled items use the selector drawable, whose selected state follows isSelected.
        if (discount.isEnable()) {
            ivCheck.setImageResource(R.drawable.pay_bg_discount_check_selector);
            ivCheck.setSelected(discount.isSelected());
            alpha = 1;
        } else {
            ivCheck.setImageResource(R.drawable.pay_discount_normal);
            alpha = 0.5f;
        }
        holder.setAlpha(R.id.ll_item_discounts, alpha);

        // getDeadLine is in seconds and is multiplied by 1000L to get milliseconds for TimeUtils;
        // the long literal forces the product into long arithmetic.
        long deadline = discount.getDeadLine() * 1000L;
        String date = TimeUtils.millis2String(deadline, dateFormat);
        holder.setText(R.id.tv_date, mContext.getString(R.string.pay_format_discounts_card_deadline, date));
    }
}
