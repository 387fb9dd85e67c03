/*
 * Binds CommonCity items to a province column. The selected row is bold on white with a visible
 * marker. Every other row gets a gray background whose rounded corners depend on where it sits
 * relative to the list ends and to the selected row. The selected item and its position are set
 * through two separate setters, and both must describe the same row for the shapes to line up.
 */
package com.garlevel.app.common.city.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.common.R;
import com.garlevel.app.common.city.bean.CommonCity;

/**
 * 省列表适配器
 */
public class ProvinceAdapter extends BaseQuickAdapter<CommonCity, BaseViewHolder> {

    /**
     * Each bound item is compared with this using equals to decide which row is selected.
     */
    private CommonCity mSelectLeft;

    /**
     * Adapter position of the selected row, used only to pick gray background shapes; it stays 0
     * until setSelectIndex is called.
     */
    private int mSelectIndex;

    public ProvinceAdapter() {
        super(R.layout.common_item_province);
    }

    public ProvinceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCity item) {
        boolean isSelected = item.equals(mSelectLeft);
        TextView tvProvinceName = helper.getView(R.id.province_name);
        tvProvinceName.setText(item.getName());
        tvProvinceName.setSelected(isSelected);
        // setVisible hides the marker without removing it from layout, so the marker keeps its
        // space on unselected rows.
        helper.setVisible(R.id.iv_select, isSelected);
        if (isSelected) {
            tvProvinceName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvProvinceName.setBackgroundColor(Color.WHITE);
        } else {
            tvProvinceName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            setGrayBackground(helper);
        }
    }

    /**
     * Rows at the top or just below the selection round their top corners, rows at the bottom or
     * just above it round their bottom corners, and all others get a flat color. For five rows
     * with index 2 selected, row 0 is top, row 1 bottom, row 3 top and row 4 bottom.
     */
    private void setGrayBackground(BaseViewHolder helper) {
        int dataLastPos = getData().size() - 1;
        // Row 0 with the selection at 1 is both the list top and the row just above the selection,
        // so all its corners round.
        boolean isFirstData = mSelectIndex == 1 && helper.getAdapterPosition() == 0;
        // The last row with the row above it selected is both the list bottom and the row just
        // below the selection, so all four corners round.
        boolean isLastData = mSelectIndex == dataLastPos - 1 && helper.getAdapterPosition() == dataLastPos;
        if (isFirstData || isLastData) {
            helper.setBackgroundRes(R.id.province_name, R.drawable.common_bg_gray_r6);
        } else if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == mSelectIndex + 1) {
            helper.setBackgroundRes(R.id.province_name, R.drawable.common_bg_gray_top_r6);
        } else if (helper.getAdapterPosition() == getData().size() - 1 || helper.getAdapterPosition() == mSelectIndex - 1) {
            helper.setBackgroundRes(R.id.province_name, R.drawable.common_bg_gray_bottom_r6);
        } else {
            helper.setBackgroundColor(R.id.province_name, ContextCompat.getColor(mContext, R.color.default_background));
        }
    }

    public CommonCity getSelectedItem() {
        return mSelectLeft;
    }

    public void setSelectLeft(CommonCity selectLeft) {
        mSelectLeft = selectLeft;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }
}
