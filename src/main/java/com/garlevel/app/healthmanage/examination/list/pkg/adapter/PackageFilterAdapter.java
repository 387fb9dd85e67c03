/*
 * Binds each ExamFilter group as a titled row with its own nested 4-column grid of child filters.
 * Tapping a chip flips the selected flag on that child object in the group's list and redraws that
 * grid only.
 */
package com.garlevel.app.healthmanage.examination.list.pkg.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationSubFilter;

import java.util.List;

public class PackageFilterAdapter extends BaseQuickAdapter<ExamFilter, BaseViewHolder> {

    public PackageFilterAdapter(int layoutResId, @Nullable List<ExamFilter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamFilter item) {
        helper.setText(R.id.tv_name, item.getOriginalName());
        RecyclerView filterList = helper.getView(R.id.rv_filter);
        // A new layout manager and sub-adapter are made on every bind, so a recycled row never
        // keeps the grid or click handler of the group it showed before.
        filterList.setLayoutManager(new GridLayoutManager(mContext, 4));
        PackageSubFilterAdapter subFilterAdapter = new PackageSubFilterAdapter(R.layout.hm_item_examination_sub_filter, item.getChildList());
        subFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExaminationSubFilter subFilter = subFilterAdapter.getItem(position);
            subFilter.setSelected(!subFilter.isSelected());
            subFilterAdapter.notifyDataSetChanged();
        });
        // Attaches the sub-adapter to the nested list. This replaces whatever adapter the recycled
        // row held.
        subFilterAdapter.bindToRecyclerView(filterList);
    }
}
