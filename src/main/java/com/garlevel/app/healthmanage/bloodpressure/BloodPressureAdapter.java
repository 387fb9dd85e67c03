/*
 * Binds each blood pressure reading in a month to a list row showing the date, the pressure pair,
 * the heart rate and a device marker. The raw BaseQuickAdapter passes items as Object, and convert
 * casts each one to BloodPressureBean before bindItem fills the row. Status 1 means a normal
 * color, and any other status shows red.
 */
package com.garlevel.app.healthmanage.bloodpressure;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BloodPressureBean;

import java.util.List;

/**
 * 说明：血压
 */
public class BloodPressureAdapter extends BaseQuickAdapter {


    /**
     * A null list is accepted; the activity creates the adapter this way and fills it later with
     * setNewData.
     */
    public BloodPressureAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder h, BloodPressureBean item) {
        // The device marker is shown only when the flag equals 1; any other value hides it,
        // including for recycled rows.
        if (item.getIsEquipment() == 1) {
            h.setVisible(R.id.hm_item_device, true);
        } else {
            h.setVisible(R.id.hm_item_device, false);
        }
        h.setText(R.id.hm_item_date, item.getDate());
        h.setText(R.id.hm_item_blood_pressure, mContext.getString(R.string.hm_format_blood_pressure, item.getHyperpiesia(), item.getHypotension()));
        // Pressure and heart rate are colored separately, so a row can show one value gray and the
        // other red.
        if (item.getPressureStatus() == 1) {
            h.setTextColor(R.id.hm_item_blood_pressure, mContext.getResources().getColor(R.color.hm_text_gray3));
        } else {
            h.setTextColor(R.id.hm_item_blood_pressure, mContext.getResources().getColor(R.color.hm_red));
        }
        h.setText(R.id.hm_item_heart_rate, String.valueOf(item.getRate()));
        if (item.getRateStatus() == 1) {
            h.setTextColor(R.id.hm_item_heart_rate, mContext.getResources().getColor(R.color.hm_text_gray3));
        } else {
            h.setTextColor(R.id.hm_item_heart_rate, mContext.getResources().getColor(R.color.hm_red));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a BloodPressureBean, or the cast throws ClassCastException.
        bindItem(holder, (BloodPressureBean) item);
    }
}
