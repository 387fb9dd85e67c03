/*
 * Shows each sub-filter as a single TextView row whose text is the filter name and whose selected
 * state follows the item's flag.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization.adapter;

import androidx.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;

public class ExaminationOrganizationSubFilterAdapter extends BaseQuickAdapter {

    public ExaminationOrganizationSubFilterAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindSubFilter(BaseViewHolder helper, ExaminationFilterList.SubFilter subFilter) {
        // The row layout's root view must itself be a TextView; any other root makes this cast
        // throw ClassCastException.
        TextView itemView = (TextView) helper.itemView;
        itemView.setText(subFilter.getName());
        itemView.setSelected(subFilter.isSelected());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSubFilter(helper, (ExaminationFilterList.SubFilter) item);
    }
}
