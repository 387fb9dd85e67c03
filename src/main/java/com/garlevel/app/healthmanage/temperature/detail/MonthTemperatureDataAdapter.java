/*
 * Binds temperature records to list rows. Each row shows the date and the temperature text
 * formatted through a resource. The temperature is coloured red when it falls outside danger
 * thresholds, which are read from string resources when the adapter is built.
 */
package com.garlevel.app.healthmanage.temperature.detail;

import android.content.Context;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.TemperatureBean;

public class MonthTemperatureDataAdapter extends BaseQuickAdapter{

    /**
     * The bounds are exclusive: a value equal to either one is shown as normal.
     */
    private float dangerousMaxValue;
    private float dangerousMinValue;

    public MonthTemperatureDataAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
        dangerousMaxValue = Float.parseFloat(context.getString(R.string.hm_temperature_dangerous_max_value));
        dangerousMinValue = Float.parseFloat(context.getString(R.string.hm_temperature_dangerous_min_value));
    }

    protected void bindTemperature(BaseViewHolder helper, TemperatureBean temperatureBean) {
        helper.setText(R.id.tv_temperature_date, temperatureBean.getDate());
        // getTemperature must return a numeric string. Null or non-numeric text throws while the
        // row is bound.
        float value = Float.parseFloat(temperatureBean.getTemperature());
        // For example, with bounds 36.0 and 37.3, a value of 37.3 stays gray and 37.4 turns red.
        if (value > dangerousMaxValue || value < dangerousMinValue){
            helper.setTextColor(R.id.tv_temperature, mContext.getResources().getColor(R.color.hm_red));
        } else {
            helper.setTextColor(R.id.tv_temperature, mContext.getResources().getColor(R.color.hm_text_gray3));
        }
        // Shows the raw string instead of the parsed float, so the record's own digits are kept.
        helper.setText(R.id.tv_temperature, mContext.getResources().getString(R.string.hm_format_temperature_string,
                temperatureBean.getTemperature()));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast assumes every item is a TemperatureBean; any other item type throws
        // ClassCastException.
        bindTemperature(baseViewHolder, (TemperatureBean) o);
    }
}
