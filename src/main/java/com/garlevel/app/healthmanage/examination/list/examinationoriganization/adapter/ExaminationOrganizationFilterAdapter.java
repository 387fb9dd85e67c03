/*
 * Renders institution-type filter chips: each row shows the type name, copies the item's selected
 * flag onto the TextView's selected state, and bolds the text of the selected entry. Items must be
 * InstitutionsTypeBean instances, or the cast in convert throws.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization.adapter;

import android.graphics.Typeface;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationFilterList;

import java.util.List;

public class ExaminationOrganizationFilterAdapter extends BaseQuickAdapter {

    public ExaminationOrganizationFilterAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindInstitutionType(BaseViewHolder helper, ExaminationFilterList.InstitutionsTypeBean institutionsTypeBean) {
        TextView tvOrganizationFilter = helper.getView(R.id.tv_examination_organization_filter);
        tvOrganizationFilter.setText(institutionsTypeBean.getName());
        tvOrganizationFilter.setSelected(institutionsTypeBean.isSelected());
        if (institutionsTypeBean.isSelected()) {
            tvOrganizationFilter.setTypeface(tvOrganizationFilter.getTypeface(), Typeface.BOLD);
        } else {
            // TextView.setTypeface with NORMAL would keep an already bold typeface, so
            // Typeface.create derives a regular one; without it a recycled row that was bold would
            // stay bold.
            tvOrganizationFilter.setTypeface(Typeface.create(tvOrganizationFilter.getTypeface(), Typeface.NORMAL));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindInstitutionType(helper, (ExaminationFilterList.InstitutionsTypeBean) item);
    }
}
