/*
 * Lists package filter options in the drop-down popup, setting each option's name, marking the
 * name view selected and showing the check icon only for the selected option.
 */
package com.garlevel.app.healthmanage.examination.list.examinationpackage;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;

import java.util.List;

public class ExaminationPackageFilterAdapter extends BaseQuickAdapter {

    public ExaminationPackageFilterAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindFilter(BaseViewHolder helper, ExaminationFilterList.SubFilter subFilter) {
        helper.setText(R.id.tv_filter_name, subFilter.getName());
        helper.getView(R.id.tv_filter_name).setSelected(subFilter.isSelected());
        // setGone hides the check icon with GONE on unselected rows, so it is rebound on every
        // bind; the popup refreshes all rows after a tap so the icon moves with the selection.
        helper.setGone(R.id.iv_filter_selected, subFilter.isSelected());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFilter(helper, (ExaminationFilterList.SubFilter) item);
    }
}
