/*
 * Binds one examination organization per list row: name and address are always set, while the type
 * tag, sub-type tag and distance label are each shown only when their value is non-empty and
 * collapsed otherwise. convert casts every item to ExaminationOrganization, so the adapter's data
 * must hold only that type.
 */
package com.garlevel.app.healthmanage.examination.list.examinationoriganization.adapter;

import androidx.annotation.LayoutRes;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationOrganization;

public class ExaminationOrganizationAdapter extends BaseQuickAdapter {

    public ExaminationOrganizationAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindOrganization(BaseViewHolder helper, ExaminationOrganization organization) {
        helper.setText(R.id.tv_organization_name, organization.getInstName());
        helper.setText(R.id.tv_organization_address, organization.getAreaDetail());
        // setGone(id, true) makes the view visible and false sets it GONE, freeing its space; both
        // branches set visibility explicitly because a recycled row keeps whatever state the
        // previous item left on it.
        if (TextUtils.isEmpty(organization.getInstTypeName())) {
            helper.setGone(R.id.tv_organization_filter_tag, false);
        } else {
            helper.setText(R.id.tv_organization_filter_tag, organization.getInstTypeName());
            helper.setGone(R.id.tv_organization_filter_tag, true);
        }
        if (TextUtils.isEmpty(organization.getSecondTypeName())) {
            helper.setGone(R.id.tv_organization_sub_filter_tag, false);
        } else {
            helper.setText(R.id.tv_organization_sub_filter_tag, organization.getSecondTypeName());
            helper.setGone(R.id.tv_organization_sub_filter_tag, true);
        }
        if (TextUtils.isEmpty(organization.getDistance())) {
            helper.setGone(R.id.tv_organization_distance, false);
        } else {
            // The raw distance value is inserted into a format string resource rather than shown
            // as it comes.
            helper.setText(R.id.tv_organization_distance, mContext.getString(R.string.hm_format_examination_organization_distance, organization.getDistance()));
            helper.setGone(R.id.tv_organization_distance, true);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindOrganization(helper, (ExaminationOrganization) item);
    }
}
