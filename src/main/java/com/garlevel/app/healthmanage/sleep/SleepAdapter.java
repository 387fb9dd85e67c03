/*
 * Fills each sleep list row with a record's date, bed time, rise time and duration, coloring the
 * duration by status.
 */
package com.garlevel.app.healthmanage.sleep;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.SleepBean;

import java.util.List;

public class SleepAdapter extends BaseQuickAdapter<SleepBean, BaseViewHolder> {
    public SleepAdapter(int layoutResId, @Nullable List<SleepBean> data) {
        super(layoutResId, data);
    }

    @Override protected void convert(BaseViewHolder helper, SleepBean item) {
        // All row work happens in bindItem, which subclasses can override.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, SleepBean item) {
        holder.setText(R.id.hm_item_date, item.getDate());
        holder.setText(R.id.hm_item_to_bed, item.getBeginTime());
        holder.setText(R.id.hm_item_get_up, item.getEndTime());
        // The duration string has the unit appended directly, with no separator.
        holder.setText(R.id.hm_item_long, item.getSleep() + mContext.getString(R.string.hm_sleep_unit));
        // Same rule as the header: status 1 is black text, any other status is red.
        if (item.getStatus() == 1) {
            holder.setTextColor(R.id.hm_item_long, mContext.getResources().getColor(R.color.design_text_black));
        } else {
            holder.setTextColor(R.id.hm_item_long, mContext.getResources().getColor(R.color.design_red));
        }
    }
}
