/*
 * Binds city items into list rows and marks one selected city: its row shows a marker view on a
 * white background, while every other row hides the marker on a transparent one.
 */
package com.melritix.citymodule.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.citymodule.R;
import com.garlevel.app.common.city.bean.CommonCity;

public class LeftAdapter extends BaseQuickAdapter<CommonCity, BaseViewHolder> {

    private CommonCity mSelectLeft;

    public LeftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCity item) {
        boolean isSelect = item.equals(mSelectLeft);
        helper.setVisible(R.id.view_select, isSelect);
        TextView tvView = (TextView) helper.getView(R.id.left_name);
        tvView.setText(item.getName());
        if (isSelect) {
            tvView.setBackgroundColor(Color.WHITE);
        } else {
            tvView.setBackgroundColor(0x00000000);
        }

    }

    public CommonCity getSelectedItem() {
        return mSelectLeft;
    }

    /**
     * Only stores the selection; rows show it when they are next bound, so callers refresh the
     * adapter afterwards.
     */
    public void setSelectLeft(CommonCity mSelectLeft) {
        this.mSelectLeft = mSelectLeft;
    }
}
