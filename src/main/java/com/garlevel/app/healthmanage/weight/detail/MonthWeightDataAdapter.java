/*
 * Binds each daily weight record into one list row: convert hands off to bindWeightItem, which
 * colors the weight and body-fat values by status, toggles two equipment icons, and fills in the
 * date, weight and fat-rate text.
 */
package com.garlevel.app.healthmanage.weight.detail;

import androidx.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.WeightDailyBean;

/**
 * 描述：体重月数据适配器
 */

public class MonthWeightDataAdapter extends BaseQuickAdapter<WeightDailyBean, BaseViewHolder> {

    /**
     * The layout must contain every view id bound in bindWeightItem.
     */
    public MonthWeightDataAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeightDailyBean item) {
        // Binding is in a protected method, which a subclass may override.
        bindWeightItem(helper, item);
    }

    protected void bindWeightItem(BaseViewHolder helper, WeightDailyBean item) {
        // status 2 marks a value outside the normal range
        if (item.getStatus() == 2) {
            helper.setTextColor(R.id.tv_weight_value, mContext.getResources().getColor(R.color.hm_red));
        } else {
            helper.setTextColor(R.id.tv_weight_value, mContext.getResources().getColor(R.color.hm_text_gray3));
        }
        // Fat-rate status is checked separately, so either value can be red alone.
        if (item.getFatRateStatus() == 2) {
            helper.setTextColor(R.id.tv_fat_rate, mContext.getResources().getColor(R.color.hm_red));
        } else {
            helper.setTextColor(R.id.tv_fat_rate, mContext.getResources().getColor(R.color.hm_text_gray3));
        }
        // Both icons use the same isEquipment == 1 test, so they always share visibility.
        helper.setGone(R.id.iv_is_equipment, item.getIsEquipment() == 1);
        helper.setGone(R.id.iv_weight_detail, item.getIsEquipment() == 1);
        // A null or empty fat rate shows the placeholder string.
        helper.setText(R.id.tv_fat_rate, TextUtils.isEmpty(item.getFatRate()) ? mContext.getString(R.string.hm_sign_none) : item.getFatRate());
        helper.setText(R.id.tv_weight_date, item.getDate());
        // The weight goes through the hm_format_weight format string as a Float argument.
        helper.setText(R.id.tv_weight_value, mContext.getString(R.string.hm_format_weight, Float.valueOf(item.getWeight())));
    }
}
