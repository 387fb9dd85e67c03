/*
 * Binds one row per weekday. The entry whose time is today gets the today string, and other rows
 * get a weekday name from their week number. week_select is marked selected when status is 1.
 */
package com.garlevel.app.healthmanage.home.health;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.util.FileNames;
import com.garlevel.app.healthmanage.bean.HomeWeek;

public class TabHealthWeekAdapter extends BaseQuickAdapter<HomeWeek, BaseViewHolder> {

    /**
     * Set only as a side effect of binding a today row, so it stays 0 until such a row is bound
     * and then keeps the last bound position.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public TabHealthWeekAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void convertWeek(BaseViewHolder helper, HomeWeek item) {
        if (TimeUtils.isToday(item.getTime())) {
            helper.setText(R.id.week_text, R.string.hm_today);
            selectedPosition = helper.getAdapterPosition();
        } else {
            helper.setText(R.id.week_text, FileNames.getWeekName(item.getWeek()));
        }
        helper.getView(R.id.week_select).setSelected(item.getStatus() == 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeWeek item) {
        convertWeek(helper, item);
    }
}
