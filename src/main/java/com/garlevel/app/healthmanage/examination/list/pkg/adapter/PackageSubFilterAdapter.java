/*
 * Draws each sub-filter as its name and copies the item's selected flag onto the view's selected
 * state, so state-based styling in the layout shows the chip as on or off. Clicks are handled by
 * the adapters and popup that own it.
 */
package com.garlevel.app.healthmanage.examination.list.pkg.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationSubFilter;

import java.util.List;

public class PackageSubFilterAdapter extends BaseQuickAdapter<ExaminationSubFilter, BaseViewHolder> {

    public PackageSubFilterAdapter(int layoutResId, @Nullable List<ExaminationSubFilter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationSubFilter item) {
        helper.setText(R.id.tv_filter_name, item.getName());
        // Reads the flag on every bind, so owners flip the flag and then call notifyDataSetChanged
        // to update the chip.
        helper.getView(R.id.tv_filter_name).setSelected(item.isSelected());
    }
}
